package it.mivenia.android.feedback.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.RadioGroup
import radiotext.FeedbackRadioText
import app.utils2.AppUtils
import model.FeedbackTypeGroup

internal class FeedbackRadioTextGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    /**
     * 16dp converted to pixels, for example 48 px at a density of 3.
     */
    val marginSize =  with(AppUtils) { context.dpToPixels(16f) }.toInt()
    val radioTexts = SparseArray<FeedbackRadioText>()
    var onRadioTextCheckedChangeListener: ((FeedbackRadioText) -> Unit)? = null

    init {
        // Maps the checked view id to the FeedbackRadioText stored under that id in radioTexts
        // before notifying the listener.
        setOnCheckedChangeListener { _, checkedId ->
            onRadioTextCheckedChangeListener?.invoke(radioTexts[checkedId])
        }
    }

    /**
     * Adds one choice for each kind of feedback, in the given order, spaced by [marginSize].
     * Returns this group, so a listener can be set right after.
     */
    fun addAllRadios(feedbackTypeGroup: Array<FeedbackTypeGroup>): FeedbackRadioTextGroup {
        for (type in feedbackTypeGroup) {
            val radioText = FeedbackRadioText(context, type)
            radioTexts.put(radioText.id, radioText)
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.bottomMargin = marginSize
            addView(radioText, params)
        }
        return this
    }
}
