/*
 * Function object whose kind picks the result: kind 0 returns Unit, and any other kind binds
 * FragmentAccordionListBinding to a fragment's view.
 */
package app.metro.ui

import androidx.fragment.app.Fragment
import it.mivenia.android.core.databinding.FragmentAccordionListBinding

internal class ViewBindingFactory(private val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> Unit
            else -> {
                // Throws ClassCastException for a non-Fragment input, and requireView throws while
                // the fragment has no view.
                val fragment = input as Fragment
                FragmentAccordionListBinding.bind(fragment.requireView())
            }
        }
    }

    companion object {
        // Callback that does nothing when the binding is released
        val NO_OP = ViewBindingFactory(0)
    }
}
