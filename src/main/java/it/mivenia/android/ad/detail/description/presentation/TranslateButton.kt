package it.mivenia.android.ad.detail.description.presentation

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import app.ad.description.ActionButtonsUiState
import app.ad.description.AdDetailContract
import app.ad.description.DisabledAvailability
import app.common.util.LocaleHelper
import app.utils2.AppUtils
import com.google.android.material.button.MaterialButton
import typography.TextAppearance
import typography.TypographySpan
import typography.TextStyle as TextStyle2

/**
 * Custom button for translating the ad description
 */
class TranslateButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs, R.attr.materialButtonStyle) {

    /**
     * Handle ui for different [AdDetailContract] status
     */
    fun setStatus(status: AdDetailContract) = when(status) {
        ActionButtonsUiState -> {
            // The label fills the translate_text placeholder with the localized value from
            // LocaleHelper, and the button is made visible and tappable.
            text = context.getString(R.string.translate_text, LocaleHelper.getLocalizedValue(context))
            visibility = View.VISIBLE
            isClickable = true
        }

        DisabledAvailability -> {
            setTextColor(com.google.android.material.color.MaterialColors.getColor(this, android.R.attr.textColorSecondary))

            val starsString = context.getString(R.string.stars)

            val description = context.getString(R.string.translate_your_keys)

            // The secondary color spans the whole description. INCLUSIVE_EXCLUSIVE lets text
            // inserted at its start take the span, but not text added at its end.
            val descriptionString = SpannableStringBuilder().apply {
                val spanSecondaryColor = ForegroundColorSpan(com.google.android.material.color.MaterialColors.getColor(this@TranslateButton, android.R.attr.textColorSecondary))
                append(
                    description,
                    spanSecondaryColor,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }

            val starsStringClickable = SpannableStringBuilder()
            starsString.let {
                val spanLinkColor = ForegroundColorSpan(com.google.android.material.color.MaterialColors.getColor(this@TranslateButton, android.R.attr.textColorLink))
                // start is 0 because the builder is new, so both the typography span and the link
                // color cover the whole stars text, e.g. indices 0 to 5 for a five-character
                // string.
                val start = starsStringClickable.length
                starsStringClickable.append(
                    it,
                    TypographySpan(
                        context,
                        TextAppearance(context, TextStyle2.Link),
                        true
                    ),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
                starsStringClickable.setSpan(
                    spanLinkColor,
                    start,
                    starsStringClickable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }

            // The image span replaces a single space, so the icon takes one character slot and
            // sits on the text baseline.
            val iconList = SpannableStringBuilder()
            ImageSpan(context, R.drawable.ic_new_feature, ImageSpan.ALIGN_BASELINE).apply {
                iconList.append(" ", this, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // The result reads: stars text, line break, description, a space, then the icon.
            // concat keeps each part's spans.
            text = TextUtils.concat(
                starsStringClickable,
                "\n",
                descriptionString,
                " ",
                iconList,
            )
            // In this state taps do nothing, and the two-line styled text is shown in place of the
            // translate label.
            isClickable = false
            visibility = View.VISIBLE
        }
    }

    init {
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconTint = android.content.res.ColorStateList.valueOf(com.google.android.material.color.MaterialColors.getColor(this, android.R.attr.textColorLink))
        icon = AppUtils.getDrawableOrNull(context, R.drawable.ic_translate)
        // Every new button starts in the ActionButtonsUiState look, visible and clickable, with
        // the link-tinted translate icon placed at the start of the text.
        setStatus(ActionButtonsUiState)
    }
}
