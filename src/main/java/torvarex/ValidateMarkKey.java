/*
 * Holds one shared Ktor attribute key named ValidateMark.
 */
package torvarex;

public abstract class ValidateMarkKey {
    public static final io.ktor.util.AttributeKey key = new io.ktor.util.AttributeKey("ValidateMark");
}
