/*
 * A one-argument function whose behaviour is fixed by kind. The binding kinds read the fragment's
 * current root view, so they only work while that view exists. The companion holds shared
 * instances for the two no-op kinds.
 */
package app.filters.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import homepage.FragmentExpandableSelectionBinding
import it.mivenia.android.core.databinding.MultiSelectDialogBinding

/**
 * Kinds 0 and 1 only cast the argument to ViewBinding and return Unit. Kind 2 binds
 * FragmentExpandableSelectionBinding. Any other kind binds MultiSelectDialogBinding.
 */
class ViewBindingFactory(
    private val kind: Int
) : Function1<Any?, Any?> {

    override operator fun invoke(f: Any?): Any? =
        when (kind) {
            0 -> {// noOp
                // Only the cast happens, so a non-ViewBinding argument throws ClassCastException.
                f as ViewBinding
                Unit
            }

            1 -> {// noOp
                f as ViewBinding
                Unit
            }

            2 -> {
                f as Fragment
                // requireView throws IllegalStateException when the fragment has no view yet or
                // any more.
                FragmentExpandableSelectionBinding.bind((f as Fragment).requireView())
            }

            else -> {
                f as Fragment
                // A non-Fragment argument fails the cast with ClassCastException before binding.
                MultiSelectDialogBinding.bind((f as Fragment).requireView())
            }
        }

    companion object {
        val NO_OP = ViewBindingFactory(0)

        val NO_OP_2 = ViewBindingFactory(1)
    }
}
