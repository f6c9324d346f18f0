package torvarex;

public abstract class ValidateMarkKey {
    /**
     * Single attribute key under the name "ValidateMark".
     */
    public static final attribute.AttributeKey key = new attribute.AttributeKey("ValidateMark");
}
