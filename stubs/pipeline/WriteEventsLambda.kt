package pipeline

import com.segment.analytics.kotlin.core.platform.EventPipeline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/**
 * Stands in for the writer coroutine of Segment's EventPipeline (analytics-kotlin core): it starts
 * the pipeline's own writer, which stores the events of its write channel and signals the uploader
 * when a flush policy asks for it, and waits until that writer ends.
 */
class WriteEventsLambda(
    private val pipeline: EventPipeline,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val write = EventPipeline::class.java.getDeclaredMethod("write").apply { isAccessible = true }
        (write.invoke(pipeline) as Job).join()
    }
}
