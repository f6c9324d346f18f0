/*
 * A text view that carries a circular spinner as its left compound drawable. The spinner runs only
 * while the view is attached and visible. Its color comes from styleable index 0, falling back to
 * the theme text color. setAnimating checks isRunning, so repeated calls from the lifecycle
 * callbacks do not restart it.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import dimens.DimenUtils
import it.mivenia.android.R
import com.google.android.material.textview.MaterialTextView
import utils.AppUtils

class LoadingTextView(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs, android.R.attr.textViewStyle) {

    private val spinnerDrawable: CircularProgressDrawable

    init {
        val spinnerSize: Int = DimenUtils.toPixels(24, context)
        val colors = IntArray(1)
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView, 0, 0)
        colors[0] = styledAttributes.getColor(
            0,
            AppUtils.getThemeAttrText(context)
        )

        spinnerDrawable = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            setColorSchemeColors(*colors)
            centerRadius = 0f
            strokeWidth = DimenUtils.toPixels(2, context).toFloat()
            // setCompoundDrawables uses the drawable's own bounds, so without these bounds the
            // spinner would not be drawn.
            setBounds(0, 0, spinnerSize, spinnerSize)
        }
        styledAttributes.recycle()

        // Only the left slot is used; the other three are cleared.
        setCompoundDrawables(spinnerDrawable, null, null, null)
    }

    fun setAnimating(isAnimating: Boolean) {
        spinnerDrawable?.apply {
            if (isAnimating) {
                if (!isRunning) {
                    start()
                }
            } else {
                if (isRunning) {
                    stop()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts only if the view is already visible when it is attached.
        setAnimating(visibility == View.VISIBLE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setAnimating(false)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes before attachment are ignored; onAttachedToWindow picks up the state
        // then.
        if (spinnerDrawable != null && isAttachedToWindow()) {
            setAnimating(visibility == View.VISIBLE)
        }
    }
}
