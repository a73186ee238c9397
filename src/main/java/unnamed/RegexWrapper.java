/*
 * Compiles the pattern once in the constructor, which throws on bad syntax; toString gives back
 * the pattern's source text.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class RegexWrapper implements Serializable {
    public final Pattern pattern;

    public RegexWrapper(String pattern) {
        Pattern compiled = Pattern.compile(pattern);
        this.pattern = compiled;
    }

    @Override
    public String toString() {
        String text = this.pattern.toString();
        return text;
    }
}
