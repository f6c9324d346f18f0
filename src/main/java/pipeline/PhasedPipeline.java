/*
 * Passes one of two five-phase lists to its superclass, chosen by variant: 1 selects the list
 * ending in Receive, and any other value the list ending in Send. The enabled flag fixed at
 * construction is what the d override returns.
 */
package pipeline;

import io.ktor.util.pipeline.PipelinePhase;

public final class PhasedPipeline extends H8.d_2 {
    public final int variant;

    public final boolean enabled;

    // Variant 1 uses the receive-side phases, any other value the transform/send phases.
    public PhasedPipeline(int variant, boolean enabled) {
        // The static phase fields are initialized when the class loads, before any constructor
        // runs, so neither array holds null even though the fields are declared below.
        super(variant == 1 ? new PipelinePhase[]{BEFORE_RECEIVE, STATE_RECEIVE, MONITORING, ENGINE, RECEIVE} : new PipelinePhase[]{
                BEFORE_TRANSFORM, STATE_TRANSFORM, TRANSFORM, RENDER, SEND});
        this.variant = variant;
        this.enabled = enabled;
    }

    public static final PipelinePhase BEFORE_TRANSFORM = new PipelinePhase("Before");
    public static final PipelinePhase STATE_TRANSFORM = new PipelinePhase("State");
    public static final PipelinePhase TRANSFORM = new PipelinePhase("Transform");
    public static final PipelinePhase RENDER = new PipelinePhase("Render");
    public static final PipelinePhase SEND = new PipelinePhase("Send");
    /**
     * These are distinct objects from BEFORE_TRANSFORM and STATE_TRANSFORM despite having equal
     * names.
     */
    public static final PipelinePhase BEFORE_RECEIVE = new PipelinePhase("Before");
    public static final PipelinePhase STATE_RECEIVE = new PipelinePhase("State");
    public static final PipelinePhase MONITORING = new PipelinePhase("Monitoring");
    public static final PipelinePhase ENGINE = new PipelinePhase("Engine");
    public static final PipelinePhase RECEIVE = new PipelinePhase("Receive");

    @Override
    public final boolean d() {
        // Both branches return enabled, so variant never affects the result.
        switch (this.variant) {
            case 0:
                return this.enabled;
            default:
                return this.enabled;
        }
    }
}
