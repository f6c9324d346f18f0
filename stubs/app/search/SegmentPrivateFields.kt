package app.search

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.EventPipeline
import com.segment.analytics.kotlin.core.platform.plugins.SegmentDestination
import com.segment.analytics.kotlin.core.platform.plugins.StartupQueue
import com.segment.analytics.kotlin.core.platform.policies.FlushPolicy
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel

/*
 * Stand-ins for the private fields of Segment's destination, event pipeline and startup queue
 * (analytics-kotlin core), which SearchCollectorReference's copies of Segment's own subscribers
 * read and write: each reads or writes the library object's field itself.
 */

private fun fieldOf(owner: Class<*>, name: String) =
    owner.getDeclaredField(name).apply { isAccessible = true }

/** The destination's event pipeline; null before the destination is set up. */
internal val SegmentDestination.pipeline: EventPipeline?
    get() = fieldOf(SegmentDestination::class.java, "pipeline").get(this) as EventPipeline?

/** Marks the pipeline as running (or not), as its own start and stop do. */
internal fun EventPipeline.setRunning(running: Boolean) =
    fieldOf(EventPipeline::class.java, "running").setBoolean(this, running)

/** The channel of the events that the pipeline's writer stores. */
@Suppress("UNCHECKED_CAST")
internal var EventPipeline.writeChannel: Channel<BaseEvent>
    get() = fieldOf(EventPipeline::class.java, "writeChannel").get(this) as Channel<BaseEvent>
    set(value) = fieldOf(EventPipeline::class.java, "writeChannel").set(this, value)

/** The channel of the upload signals that the pipeline's uploader waits on. */
@Suppress("UNCHECKED_CAST")
internal var EventPipeline.uploadChannel: Channel<String>
    get() = fieldOf(EventPipeline::class.java, "uploadChannel").get(this) as Channel<String>
    set(value) = fieldOf(EventPipeline::class.java, "uploadChannel").set(this, value)

/** The analytics instance that the pipeline works for. */
internal val EventPipeline.analytics: Analytics
    get() = fieldOf(EventPipeline::class.java, "analytics").get(this) as Analytics

/** The flush policies that decide when the pipeline uploads. */
@Suppress("UNCHECKED_CAST")
internal val EventPipeline.flushPolicies: List<FlushPolicy>
    get() = fieldOf(EventPipeline::class.java, "flushPolicies").get(this) as List<FlushPolicy>

/** Whether the startup queue has seen the analytics start. */
internal val StartupQueue.started: AtomicBoolean
    get() = fieldOf(StartupQueue::class.java, "started").get(this) as AtomicBoolean

/** The events that arrived before the analytics started, waiting to be replayed. */
@Suppress("UNCHECKED_CAST")
internal val StartupQueue.queuedEvents: Queue<BaseEvent>
    get() = fieldOf(StartupQueue::class.java, "queuedEvents").get(this) as Queue<BaseEvent>
