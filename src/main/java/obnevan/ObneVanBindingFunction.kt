package obnevan

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import it.mivenia.android.core.databinding.FragmentObneVanBinding

/**
 * Shared function for the binding delegate: case 0 ignores the released binding,
 * any other case binds the fragment's view.
 */
class ObneVanBindingFunction(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Casts only to fail fast on a non-ViewBinding argument; the binding itself is not
                // used.
                p1 as ViewBinding
                return Unit
            }
            else -> {
                val fragment = p1 as Fragment
                // requireView throws IllegalStateException when the fragment has no view.
                return FragmentObneVanBinding.bind(fragment.requireView())
            }
        }
    }

    companion object {
        val NO_OP = ObneVanBindingFunction(0)
    }
}
