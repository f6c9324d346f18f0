/*
 * Wraps an Intent result, which may be null, in one value.
 */
package app.media.ui

import android.content.Intent

data class MediaResultOutput(
    val intent: Intent?,
)
