/*
 * Supplies, under one function type chosen by an integer kind, both the creators that bind a
 * fragment's existing view to its generated binding class and the do-nothing callbacks used with
 * them. Callers cast each instance to the narrower function type they need.
 */
package app.savesearch

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import homepage.BottomSheetHeaderBinding
import homepage.FragmentSaveSearchBinding

// Kinds 0 and 1 are the no-op callbacks run when a binding is released, 2 and 3 create the bindings
class BindingFactory(@JvmField val kind: Int) : (Any?) -> Any? {
    companion object {
        @JvmField
        val NO_OP_FIRST = BindingFactory(0)

        @JvmField
        val NO_OP_SECOND = BindingFactory(1)
    }

    /**
     * The argument is cast first, so an argument of the wrong type fails with ClassCastException.
     * Any kind other than 0, 1 or 2 falls through to the header binding.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as ViewBinding
                return Unit
            }

            1 -> {
                p1 as ViewBinding
                return Unit
            }

            2 -> {
                p1 as Fragment
                // requireView throws IllegalStateException until onCreateView has returned a view,
                // so kinds 2 and 3 may run only after that.
                return FragmentSaveSearchBinding.bind(p1.requireView())
            }

            else -> {
                p1 as Fragment
                return BottomSheetHeaderBinding.bind(p1.requireView())
            }
        }
    }
}
