package pipeline

import com.segment.analytics.kotlin.core.Analytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Stands in for the coroutine settings that Segment's event pipeline (analytics-kotlin core) runs
 * its writer and uploader with: the analytics' scope, the file dispatcher for writing and the
 * network dispatcher for uploading.
 */
class PipelineCoroutineConfig(
    val scope: CoroutineScope,
    val writeDispatcher: CoroutineDispatcher,
    val uploadDispatcher: CoroutineDispatcher,
)

/** The coroutine settings of this analytics instance, as its event pipeline uses them. */
val Analytics.coroutineConfig: PipelineCoroutineConfig
    get() = PipelineCoroutineConfig(analyticsScope, fileIODispatcher, networkIODispatcher)
