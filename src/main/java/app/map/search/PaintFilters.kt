package app.map.search

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter

/** The platform colour filter that a paint applies for this filter. */
internal val ColorFilter.nativeFilter: android.graphics.ColorFilter
    get() = asAndroidColorFilter()
