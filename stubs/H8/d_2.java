package H8;

import io.ktor.util.pipeline.Pipeline;
import io.ktor.util.pipeline.PipelinePhase;

/**
 * Stands for Ktor's io.ktor.util.pipeline.Pipeline as the code extends it: {@link #d()} is
 * developmentMode, and the library's name hands on to it.
 */
public abstract class d_2 extends Pipeline<Object, Object> {

    protected d_2(PipelinePhase... phases) {
        super(phases);
    }

    public abstract boolean d();

    @Override
    public boolean getDevelopmentMode() {
        return d();
    }
}
