package app.booking.ui

import android.content.Intent

/**
 * Launches the screen of [intent] for a result.
 */
data class MediaInput(val intent: Intent)
