package it.mivenia.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.material.checkbox.MaterialCheckBox

import it.mivenia.android.R

import android.text.method.LinkMovementMethod

/**
 * A checkBox extending the [MaterialCheckBox] from material design.
 *
 * Using this class, we remove the error marked as red when the checkBox is checked.
 */
@SuppressLint("RestrictedApi")
class ImmoCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialCheckBox(context, attrs, R.attr.checkboxStyle) {

    /**
     * Set when a link inside the text handled the touch; consumed by the next performClick.
     */
    var linkTouched = false

    final override fun performClick(): Boolean {
        // A click caused by a link tap is swallowed and the flag reset, so tapping a link does not
        // toggle the box.
        return if (linkTouched) {
            linkTouched = false
            true
        } else super.performClick()
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Manage link click inside the text
        val text = text
        // Only a LinkMovementMethod with Spannable text updates the flag; otherwise
        // linkTouched keeps its previous value.
        if (movementMethod is LinkMovementMethod) {
            (movementMethod as LinkMovementMethod).apply {
                if (text is Spannable) linkTouched = onTouchEvent(this@ImmoCheckBox, text, event)
            }
        }
        // A touch handled by a link is consumed without reaching the checkbox's own handling.
        return linkTouched || super.onTouchEvent(event)
    }

    override fun setError(error: CharSequence?) {
        // The message is ignored; only the error flag is set.
        isErrorShown = true
    }

    final override fun setError(error: CharSequence?, icon: Drawable?) {
        setError(error)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Checking the box clears a shown error.
        if (checked) isErrorShown = false
    }
}
