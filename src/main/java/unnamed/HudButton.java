/*
 * A text button built on LabelBox with 16 by 8 padding, rounded corners and primary and secondary
 * colors, placed at (-100, -100). The image constructor keeps LabelBox's own defaults.
 */
package unnamed;

public class HudButton extends LabelBox {
    public static final FontStyle DEFAULT_TEXTURE =
            new FontStyle(18);

    public HudButton(String text, FontStyle fontStyle) {
        super(-100, -100, fontStyle, text, true);
        paddingX = 16;
        paddingY = 8;
        offsetEnabled = true;
        activeColor = Color2.PRIMARY;
        inactiveColor = Color2.SECONDARY;
        roundCorners = true;
    }

    public HudButton(String text) {
        this(text, DEFAULT_TEXTURE);
    }

    public HudButton(Image texture) {
        super(texture);
    }
}
