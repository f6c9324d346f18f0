package pipeline;

public abstract class BodyTypeAttributes {
    /**
     * One static instance shared by every caller of this key.
     */
    public static final D8.a_2 BODY_TYPE_KEY = new D8.a_2("BodyTypeAttributeKey");
}
