/*
 * Search text field. It reports the release of the back key before the IME handles it, and wraps
 * any focus listener in a SearchFocusListener. It also holds a padding animator that runs the
 * start padding from the XL dimension down to the styled start padding. The animator and
 * animateOnFocus are internal and are not started in this file.
 */
package it.mivenia.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import app.search.ui.KeyboardDismissedListener
import app.search.ui.SearchFocusListener
import app.utils2.AppUtils
import androidx.appcompat.widget.AppCompatEditText

class SearchInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs, R.attr.editTextStyle) {

    /**
     * Null means a back key release is not reported.
     */
    private var keyboardDismissedListener: KeyboardDismissedListener? = null
    /**
     * Stays false when no attrs are given; with attrs present but the attribute missing it becomes
     * true.
     */
    internal var animateOnFocus = false
    /**
     * paddingStart is read here, after the superclass constructor has applied the style, so the
     * end value is the styled padding.
     */
    internal val paddingAnimator: ValueAnimator = ValueAnimator.ofInt(
        with(AppUtils) { context.getDimensionPixels(R.dimen.XL) }, paddingStart
    ).apply {
        duration = 150
        interpolator = LinearInterpolator()
        // Each frame sets only the start padding and keeps the other three as they are.
        addUpdateListener { animation ->
            setPaddingRelative(animation.animatedValue as Int, paddingTop, paddingEnd, paddingBottom)
        }
    }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SearchInputView, 0, 0).apply {
                animateOnFocus = getBoolean(R.styleable.SearchInputView_animateOnFocus, true)
                recycle()
            }
        }
    }

    /**
     * Stops a running animation once the view leaves the window; a finished animator is left as
     * is.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (paddingAnimator.isRunning()) {
            paddingAnimator.cancel()
            paddingAnimator.removeAllListeners()
        }
    }

    override fun onKeyPreIme(keyCode: Int, ev: KeyEvent): Boolean {
        // Only the up event of this key reaches the listener. super still handles the event.
        if (ev.keyCode == KeyEvent.KEYCODE_BACK && ev.action == KeyEvent.ACTION_UP) {
            keyboardDismissedListener?.invoke(this)
        }
        return super.onKeyPreIme(keyCode, ev)
    }

    /**
     * A null listener clears focus handling. A non-null one is wrapped together with this view,
     * and the wrapper is what receives focus changes.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(
            l?.let {
                SearchFocusListener(
                    this, l
                )
            }
        )
    }

    fun setOnKeyboardDismissedListener(listener: KeyboardDismissedListener) {
        keyboardDismissedListener = listener
    }

    private companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
