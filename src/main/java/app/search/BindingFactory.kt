package app.search

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import it.mivenia.android.core.databinding.BottomSheetHeaderBinding
import it.mivenia.android.core.databinding.FragmentCheckboxGroupBinding
import it.mivenia.android.core.databinding.FragmentSearchChoicesBinding

/**
 * Functions handed to the view binding delegates: 0..2 are no-op callbacks run when the
 * binding is destroyed, 3..5 bind the view of the given fragment.
 */
class BindingFactory(private val appExist: Int) :
    (Any?) -> Any {
    companion object {
        val emptyListener = BindingFactory(0)
        val clickListener = BindingFactory(1)
        val actionsBinder = BindingFactory(2)

        /** The no-op destroy callback of the searches list binding. */
        val DEFAULT get() = actionsBinder
    }

    override fun invoke(p1: Any?): Any {
        // Codes 0..2 only check that the argument is a ViewBinding and return Unit; any other
        // argument throws ClassCastException.
        when (appExist) {
            0 -> {
                p1 as ViewBinding
                return Unit
            }
            1 -> {
                p1 as ViewBinding
                return Unit
            }
            2 -> {
                p1 as ViewBinding
                return Unit
            }
            3 -> {
                val fragment = p1 as Fragment
                // requireView throws IllegalStateException when the fragment has no view, so
                // binding is only valid after onCreateView.
                return FragmentCheckboxGroupBinding.bind(fragment.requireView())
            }
            4 -> {
                val fragment = p1 as Fragment
                return BottomSheetHeaderBinding.bind(fragment.requireView())
            }
            else -> {
                // Every code outside 0..4, negatives included, binds FragmentSearchChoicesBinding.
                val fragment = p1 as Fragment
                return FragmentSearchChoicesBinding.bind(fragment.requireView())
            }
        }
    }
}
