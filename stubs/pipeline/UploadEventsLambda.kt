package pipeline

import com.segment.analytics.kotlin.core.platform.EventPipeline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/**
 * Stands in for the uploader coroutine of Segment's EventPipeline (analytics-kotlin core): it
 * starts the pipeline's own uploader, which sends the stored event batches on each upload signal,
 * and waits until that uploader ends.
 */
class UploadEventsLambda(
    private val pipeline: EventPipeline,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val upload = EventPipeline::class.java.getDeclaredMethod("upload").apply { isAccessible = true }
        (upload.invoke(pipeline) as Job).join()
    }
}
