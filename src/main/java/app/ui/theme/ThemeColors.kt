package app.ui.theme

import android.content.Context
import android.graphics.Color
import com.google.android.material.color.MaterialColors

/** The primary color of [context]'s theme. */
fun colorPrimary(context: Context): Int =
    MaterialColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, Color.BLACK)
