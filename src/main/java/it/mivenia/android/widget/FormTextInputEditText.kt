/*
 * Edit text that applies form defaults for text colour, hint colour, background, background tint
 * and minimum height. Each default is used only when the styled attributes resolve no value of
 * their own.
 */
package it.mivenia.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import it.mivenia.android.R
import utils.AppUtils

@SuppressLint("ResourceType")
class FormTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs, R.attr.editTextStyle) {

    init {
        // The index passed to each `hasValue` call is the position in this array: 0 text colour, 1
        // hint colour, 2 background, 3 tint, 4 min height.
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                android.R.attr.textColor,
                android.R.attr.textColorHint,
                android.R.attr.background,
                android.R.attr.backgroundTint,
                android.R.attr.minHeight
            ),
            0,
            0
        ).apply {
            if (!hasValue(0)) {
                setTextColor(
                    AppUtils.getColorStateListRes(
                        context,
                        R.color.form_text_input_edit_text_selector
                    )
                )
            }
            if (!hasValue(1)) {
                setHintTextColor(AppUtils.getThemeAttrOnSurface(context))
            }
            if (!hasValue(2)) {
                setBackgroundResource(R.drawable.form_edit_text_background_selector)
            }
            if (!hasValue(3)) {
                setBackgroundTintList(
                    AppUtils.getColorStateListRes(
                        context,
                        R.color.form_edit_text_background_tint_selector
                    )
                )
            }
            if (!hasValue(4)) {
                setMinHeight(resources.getDimensionPixelSize(R.dimen.min_touch_target_height))
            }
            // Recycled after all reads, so the array must not be used past this point.
            recycle()
        }
    }
}
