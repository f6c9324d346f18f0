package torvarex;

public abstract class ExpectSuccessKeys {
    /**
     * Single attribute key under the name "ExpectSuccessAttributeKey".
     */
    public static final attribute.AttributeKey expectSuccessKey = new attribute.AttributeKey("ExpectSuccessAttributeKey");
}
