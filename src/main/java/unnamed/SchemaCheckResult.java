package unnamed;

/**
 * Outcome of checking a database schema against the expected one. When it is not valid, message names the table
 * with the expected and the found schema.
 */
public final class SchemaCheckResult {
    public final boolean isValid;
    public final String message;

    public SchemaCheckResult(boolean isValid, String message) {
        this.isValid = isValid;
        this.message = message;
    }
}
