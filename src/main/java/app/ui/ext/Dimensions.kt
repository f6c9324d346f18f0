package app.ui.ext

import android.content.Context
import androidx.annotation.DimenRes

/** The dimension [id] of this context's resources, in whole pixels. */
fun Context.getDimensionPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
