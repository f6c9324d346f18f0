package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.color.MaterialColors

/** The colour of the icons of [context]'s theme (its colorControlNormal). */
@ColorInt
fun iconColor(context: Context): Int =
    MaterialColors.getColor(context, androidx.appcompat.R.attr.colorControlNormal, Color.BLACK)

/** The drawable [resId] tinted with [color], or null when it can't be read. */
fun tintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int): Drawable? =
    AppCompatResources.getDrawable(context, resId)?.mutate()?.also { DrawableCompat.setTint(it, color) }
