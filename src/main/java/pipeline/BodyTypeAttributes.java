/*
 * Exposes one shared Ktor AttributeKey, typed Object, for use with Attributes maps.
 */
package pipeline;

public abstract class BodyTypeAttributes {
    public static final io.ktor.util.AttributeKey<Object> BODY_TYPE_KEY = new io.ktor.util.AttributeKey<>("BodyTypeAttributeKey");
}
