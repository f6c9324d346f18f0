package app.actions

import app.ui.action.DialogAction
import app.ui.form.AbstractFeedbackFragment

/** What a dialog's button does for [fragment]: kind 4 sends its form again. */
class ActionProvider(private val fragment: Any, @JvmField val kind: Int) : DialogAction {

    override fun invoke() {
        when (kind) {
            4 -> (fragment as AbstractFeedbackFragment<*>).submitFeedback()
            else -> throw IllegalStateException("No action of kind $kind")
        }
    }
}
