package it.mivenia.android.feedback.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.RadioGroup
import radiotext.FeedbackRadioText
import app.utils2.AppUtils

internal class FeedbackRadioTextGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    /**
     * 16dp converted to pixels, for example 48 px at a density of 3.
     */
    val marginSize =  AppUtils.dpToPixels(context, 16f).toInt()
    private val radioTexts = SparseArray<FeedbackRadioText>()
    var onRadioTextCheckedChangeListener: ((FeedbackRadioText) -> Unit)? = null

    init {
        // Maps the checked view id to the FeedbackRadioText stored under that id in radioTexts
        // before notifying the listener.
        setOnCheckedChangeListener { _, checkedId ->
            onRadioTextCheckedChangeListener?.invoke(radioTexts[checkedId])
        }
    }
}
