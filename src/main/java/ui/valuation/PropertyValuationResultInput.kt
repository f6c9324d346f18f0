/*
 * Wraps a single Intent as this data class's only property.
 */
package ui.valuation

import android.content.Intent

data class PropertyValuationResultInput(val intent: Intent)
