// Stands for Sentry session replay's capture strategy (BaseCaptureStrategy, whose state the SDK
// keeps internal), under the minified name that the code uses: a holds the SDK options, h the
// values persisted for the current segment, k() the executor that replay work runs on; j() and
// n() read and set the current segment number, p() sets the segment's start time.
package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import java.util.Date
import java.util.concurrent.ScheduledExecutorService

open class f_2(
    @JvmField val a: SentryOptions,
    @JvmField val h: SegmentValues?,
    private val executor: ScheduledExecutorService
) {
    private var currentSegment = 0

    fun k(): ScheduledExecutorService = executor

    fun j(): Int = currentSegment

    fun n(segment: Int) {
        currentSegment = segment
        h?.i("segment.id", segment.toString())
    }

    fun p(timestamp: Date) {
        h?.i("segment.timestamp", timestamp.time.toString())
    }

    /** The values kept for the current segment, by key. */
    class SegmentValues {
        private val values = LinkedHashMap<String, String>()

        @Synchronized
        fun i(key: String, value: String) {
            values[key] = value
        }
    }
}
