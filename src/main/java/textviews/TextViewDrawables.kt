package textviews

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat

/** The icons of the text views of the filters' titles. */
object TextViewDrawables {

    /**
     * Shows [start], [top] and [end] beside the text of [textView], at their own size; [defaults]
     * is the compiled callers' bit mask of the icons they left out, which are null here.
     */
    @JvmStatic
    fun setIcon(textView: TextView, start: Drawable?, top: Drawable?, end: Drawable?, @Suppress("UNUSED_PARAMETER") defaults: Int) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, start, top, end, null)
    }

    /** Shows drawable [resId] before the text of [textView], tinted with [tint] when one is given. */
    @JvmStatic
    fun setIconRes(textView: TextView, @DrawableRes resId: Int, @ColorInt tint: Int?) {
        val icon = AppCompatResources.getDrawable(textView.context, resId)?.let { drawable ->
            if (tint == null) drawable else DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, tint) }
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, icon, null, null, null)
    }
}
