/*
 * Holds one shared Ktor attribute key named ExpectSuccessAttributeKey.
 */
package torvarex;

public abstract class ExpectSuccessKeys {
    public static final io.ktor.util.AttributeKey expectSuccessKey = new io.ktor.util.AttributeKey("ExpectSuccessAttributeKey");
}
