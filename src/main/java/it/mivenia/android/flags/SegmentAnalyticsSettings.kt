package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * This configuration retrieves the settings required to handle
 * Segment delayed flush and upload.
 *
 * @property flushAt    Number of events after which Segment should upload
 *                      All tracked events to Segment server.
 *
 * @property flushInterval  Amount of time, in milliseconds, to wait after the first
 *                          queued event to attempt an upload.
 */
@Serializable
@KeepGsonModel
data class SegmentAnalyticsSettings(
    @SerializedName("flushAt")
    val flushAt: Int,
    @SerializedName("flushInterval")
    val flushInterval: Int,
)
