/*
 * A button that swaps its label for a spinner while loading and restores text through one posted
 * runnable. startLoading records the start time, clears the pending text and schedules a fallback
 * restore after the maximum time. setText replaces any scheduled restore with one that runs no
 * sooner than the minimum time after the last start. For example, starting at t=0 and calling
 * setText at 300 ms shows the text at 1000 ms, while a call at 1500 ms shows it on the next
 * message loop. If setText is not called within the maximum time, the runnable runs with
 * pendingText null and the label is left empty. Because the text is always posted, getText right
 * after setText still returns the old text.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import databinding.LoadingButtonBinding
import it.mivenia.android.R
import app.search.ui.DrawableAnimationToggle
import app.rx.SearchUiUtils
import utils.AppUtils

/**
 * Button which can handle `loading` state always showing
 * the text at least for [MINIMUM_ANIMATION_TIME] milliseconds.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Inflated directly into this FrameLayout.
     */
    internal val binding = LoadingButtonBinding.inflate(LayoutInflater.from(getContext()), this)
    private val defaultText: CharSequence?
    private val resetTextRunnable = Runnable {
        post(DrawableAnimationToggle(this@LoadingButton, false))
        binding.primaryView.text = pendingText
        binding.secondaryView.visibility = View.GONE
        pendingText = null
    }

    private var lastStartTime: Long = 0

    private val lock: Any = Any()
    private var pendingText: CharSequence? = null

    init {
        val defaultColor = AppUtils.getThemeAttrPrimary(context)
        AppUtils.dpToPixels(context, 2.0f)

        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0)
        // Styleable attributes are read by index: 0 is the text, 1 the spinner color (theme
        // primary by default), 2 the border width (2 pixels by default).
        defaultText = styledAttributes.getText(0)
        val spinnerColor = styledAttributes.getColor(1, defaultColor)
        val borderWidth = styledAttributes.getDimensionPixelSize(2, 2)
        styledAttributes.recycle()

        // The inflated layout's text stays when no text attribute is given.
        if (SearchUiUtils.isNotNullOrEmpty(defaultText))
            binding.primaryView.text = defaultText

        val spinnerDrawable = CircularProgressDrawable(context)
        spinnerDrawable.setColorSchemeColors(spinnerColor)
        spinnerDrawable.centerRadius = 0f
        spinnerDrawable.strokeWidth = borderWidth.toFloat()
        binding.secondaryView.setImageDrawable(null)
        spinnerDrawable.setStyle(CircularProgressDrawable.DEFAULT)
        binding.secondaryView.setImageDrawable(spinnerDrawable)
    }

    fun setText(@StringRes textId: Int) {
        setText(resources.getString(textId))
    }

    fun setText(text: CharSequence?) {
        pendingText = text
        synchronized(lock) {
            // Only the latest request survives; an earlier scheduled restore is dropped.
            removeCallbacks(resetTextRunnable)
            val delta = System.currentTimeMillis() - lastStartTime
            // When lastStartTime is still 0, delta is huge and the delay is 0.
            val delay = if (delta > MINIMUM_ANIMATION_TIME) 0L else MINIMUM_ANIMATION_TIME - delta
            postDelayed(resetTextRunnable, delay)
        }
    }

    fun startLoading() {
        synchronized(lock) {
            // Prevent default state set after minimum animation time passes
            pendingText = null
            removeCallbacks(resetTextRunnable)

            // Start loading
            lastStartTime = System.currentTimeMillis()
            post(DrawableAnimationToggle(this@LoadingButton, true))
            binding.primaryView.text = ""
            binding.secondaryView.visibility = View.VISIBLE
            // A fallback so the spinner stops even if no text ever arrives.
            postDelayed(resetTextRunnable, MAXIMUM_ANIMATION_TIME)
        }
    }

    fun getText(): CharSequence? {
        return binding.primaryView.text
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any queued restore and the animation when the button leaves the window.
        removeCallbacks(resetTextRunnable)
        post(DrawableAnimationToggle(this@LoadingButton, false))
    }

    private companion object {
        const val MINIMUM_ANIMATION_TIME: Long = 1000L
        const val MAXIMUM_ANIMATION_TIME: Long = 10000L
    }
}
