/*
 * Text input layout that switches its error area between a helper message read from XML and real
 * errors. A real error is set through `setError`, which sets `hasError` and uses the secondary
 * colour. When there is no real error, `drawableStateChanged` shows the stored message in a
 * neutral colour, but only while the field is enabled, focused and empty; in any other state it
 * hides the message. Each EditText added to the layout gets a text watcher, and the stored message
 * is shown straight away if the field starts empty.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import app.ui.anim.ViewCompatHelper
import com.google.android.material.textfield.TextInputLayout
import compat.ColorUtils
import it.mivenia.android.R
import strings.isNotNullOrEmpty
import typography.TextStyle
import utils.AppUtils
import app.search.ui.MultiTextWatcher

class FormTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputLayout(context, attrs, R.attr.textInputStyle) {

    /**
     * Re-entry guard: nested calls made while this flag is set return at once.
     */
    private var inDrawableStateChange = false
    private var errorText: String? = null
    private var hintEnabledByDefault = false
    /**
     * True only after `setError` gets non-empty text; while it is true, state changes leave the
     * error area as it is.
     */
    var hasError = false

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.FormTextInputLayout, 0, 0).apply {
                errorText = getString(R.styleable.FormTextInputLayout_errorText)
                hintEnabledByDefault =
                    getBoolean(R.styleable.FormTextInputLayout_hintEnabledByDefault, false)
                isHintAnimationEnabled =
                    getBoolean(R.styleable.FormTextInputLayout_hintAnimationEnabled, false)
                recycle()
            }
        }
        hasError = false
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is EditText) {
            child.addTextChangedListener(MultiTextWatcher(this, 0))
            // The hint setting is applied each time an EditText is added, after the text watcher
            // is attached.
            isHintEnabled = hintEnabledByDefault
            if (child.text.isEmpty() && errorText.isNotNullOrEmpty() && !hasError) {
                showStoredError()
            }
        }
    }

    /**
     * Calls `super.setError` to bypass this class's override, which would mark the helper message
     * as a real error; `hasError` stays false.
     */
    fun showStoredError() {
        hasError = false
        setErrorTextAppearance(AppUtils.resolveTextStyleColor(context, TextStyle.helper))
        setErrorTextColor(AppUtils.colorToStateList(ColorUtils.getColor(context, R.color.ds_neutral_400)))
        super.setError(errorText)
    }

    override fun drawableStateChanged() {
        if (inDrawableStateChange) return

        inDrawableStateChange = true
        super.drawableStateChanged()

        val isEnable = isEnabled

        val text = editText?.text
        val hasText = text?.let { it.length > 0 } ?: false
        val isFocused = drawableState.contains(android.R.attr.state_focused)
        // A real error takes priority. The stored message appears only when the field is enabled,
        // focused and empty, and is hidden in every other case.
        when {
            hasError -> {}
            isEnable && isFocused && !hasText -> if (errorText.isNullOrEmpty()) {
                hideErrorView()
            } else {
                showStoredError()
            }
            else -> hideErrorView()
        }

        inDrawableStateChange = false
    }

    /**
     * Assigning `error` goes through the `setError(CharSequence?)` override below, so `hasError`
     * and the colours are updated.
     */
    fun setError(@StringRes resId: Int) {
        error = context.getString(resId)
    }

    /**
     * Besides clearing the text, forces the view with id `textinput_error` to GONE and cancels any
     * animation running on it.
     */
    fun hideErrorView() {
        super.setError(null)

        findViewById<View?>(R.id.textinput_error)?.apply {
            if (visibility == View.VISIBLE) {
                ViewCompatHelper.animate(this).cancel()
                visibility = View.GONE
            }
        }
    }

    /**
     * Non-empty text sets `hasError` and uses the theme's secondary colour; null or empty clears
     * `hasError`, uses the background colour and hides the error view.
     */
    override fun setError(error: CharSequence?) {
        hasError = error.isNotNullOrEmpty()
        val colorInt = if (hasError) AppUtils.getThemeAttrSecondary(context)
        else AppUtils.getThemeAttrBackground(context)

        setErrorTextAppearance(AppUtils.resolveTextStyleColor(context, TextStyle.error))
        setErrorTextColor(AppUtils.colorToStateList(colorInt))
        super.setError(error)

        if (!hasError) findViewById<View?>(R.id.textinput_error)?.apply {
            if (visibility == View.VISIBLE) {
                ViewCompatHelper.animate(this).cancel()
                visibility = View.GONE
            }
        }
    }
}
