package A1

import android.content.ClipData
import android.view.ContentInfo

/**
 * Stands for the inner view of AndroidX Core's ContentInfoCompat, which the library keeps
 * private: [p] is the wrapped platform ContentInfo, [j] its clip, [i] its source and [o] its
 * flags.
 */
interface f_2 {

    fun p(): ContentInfo?

    fun j(): ClipData

    fun i(): Int

    fun o(): Int
}
