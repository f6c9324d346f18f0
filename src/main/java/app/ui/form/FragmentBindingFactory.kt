/*
 * A function object that, depending on its kind, either only checks that its argument is a
 * ViewBinding or binds a feedback layout to a fragment's view.
 */
package app.ui.form

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import homepage.FeedbackFormBinding
import app.databinding.SendFeedbackBinding

class FragmentBindingFactory(
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                p1 as ViewBinding
                Unit
            }
            1 -> {
                p1 as ViewBinding
                Unit
            }
            // requireView throws if the fragment has no view yet, so this must run after its view
            // exists.
            2 -> SendFeedbackBinding.bind((p1 as Fragment).requireView())
            else -> FeedbackFormBinding.bind((p1 as Fragment).requireView())
        }
    }

    companion object {
        val FEEDBACK_NO_OP =
            FragmentBindingFactory(
                kind = 0,
            )
        val FEEDBACK_FORM_NO_OP =
            FragmentBindingFactory(
                kind = 1,
            )
    }
}
