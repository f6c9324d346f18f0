/*
 * Wraps a single Intent as this data class's only property.
 */
package ui.picker

import android.content.Intent

data class LocalityResultInput(val intent: Intent)
