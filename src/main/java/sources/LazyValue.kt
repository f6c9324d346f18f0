package sources

import io.sentry.util.LazyEvaluator
import java.util.concurrent.Callable

/**
 * A value worked out by [evaluator] only when it is asked for, once per call, so that a stream
 * built on it computes the value at subscription time.
 */
class LazyValue(private val evaluator: LazyEvaluator.Evaluator<*>) : Callable<Any?> {

    override fun call(): Any? = evaluator.evaluate()
}
