package radiotext

import android.content.Context
import android.view.View
import com.google.android.material.radiobutton.MaterialRadioButton
import model.FeedbackTypeGroup

/**
 * A choice of the feedback form: a radio button standing for one kind of feedback, labelled with
 * its text.
 */
class FeedbackRadioText(context: Context, val type: FeedbackTypeGroup) : MaterialRadioButton(context) {

    init {
        // RadioGroup tells checked buttons apart by id, so every choice needs its own.
        id = View.generateViewId()
        setText(type.labelRes)
    }
}
