package app.snackbar

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar

/**
 * Gives a snackbar, the [delegate], its action and the colours of its kind before it is shown;
 * [view] is the snackbar's own view.
 */
class SnackbarStyler(val delegate: Snackbar, private val view: View) {

    /** Adds the action of [text] that runs [listener]. */
    fun setAction(@StringRes text: Int, listener: View.OnClickListener): SnackbarStyler {
        delegate.setAction(text, listener)
        return this
    }

    /**
     * Colours the snackbar by its [kind]: 1 a confirmation, 2 an error, anything else a plain
     * message in the theme's inverse colours.
     */
    fun applyTheme(kind: Int): SnackbarStyler {
        val background = when (kind) {
            1 -> MaterialColors.getColor(view, R.attr.colorPrimary)
            2 -> MaterialColors.getColor(view, R.attr.colorError)
            else -> MaterialColors.getColor(view, R.attr.colorSurfaceInverse)
        }
        val text = when (kind) {
            1 -> MaterialColors.getColor(view, R.attr.colorOnPrimary)
            2 -> MaterialColors.getColor(view, R.attr.colorOnError)
            else -> MaterialColors.getColor(view, R.attr.colorOnSurfaceInverse)
        }
        delegate.setBackgroundTint(background)
        delegate.setTextColor(text)
        delegate.setActionTextColor(text)
        return this
    }
}
