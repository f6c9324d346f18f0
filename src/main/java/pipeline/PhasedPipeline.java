package pipeline;

public final class PhasedPipeline extends H8.d_2 {
    public final int variant;

    public final boolean enabled;

    // Variant 1 uses the receive-side phases, any other value the transform/send phases.
    public PhasedPipeline(int variant, boolean enabled) {
        super(variant == 1 ? new F6.a_2[]{BEFORE_RECEIVE, STATE_RECEIVE, MONITORING, ENGINE, RECEIVE} : new F6.a_2[]{
                BEFORE_TRANSFORM, STATE_TRANSFORM, TRANSFORM, RENDER, SEND});
        this.variant = variant;
        this.enabled = enabled;
    }

    public static final F6.a_2 BEFORE_TRANSFORM = new F6.a_2("Before", 1);
    public static final F6.a_2 STATE_TRANSFORM = new F6.a_2("State", 1);
    public static final F6.a_2 TRANSFORM = new F6.a_2("Transform", 1);
    public static final F6.a_2 RENDER = new F6.a_2("Render", 1);
    public static final F6.a_2 SEND = new F6.a_2("Send", 1);
    /**
     * The receive phases are separate instances from the transform ones, even where the names
     * repeat, as with "Before" and "State".
     */
    public static final F6.a_2 BEFORE_RECEIVE = new F6.a_2("Before", 1);
    public static final F6.a_2 STATE_RECEIVE = new F6.a_2("State", 1);
    public static final F6.a_2 MONITORING = new F6.a_2("Monitoring", 1);
    public static final F6.a_2 ENGINE = new F6.a_2("Engine", 1);
    public static final F6.a_2 RECEIVE = new F6.a_2("Receive", 1);

    /**
     * Both branches return enabled, so variant has no effect on the result.
     */
    @Override
    public final boolean d() {
        switch (this.variant) {
            case 0:
                return this.enabled;
            default:
                return this.enabled;
        }
    }
}
