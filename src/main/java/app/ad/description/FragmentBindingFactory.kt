package app.ad.description

import androidx.fragment.app.Fragment
import events.UiEvent
import homepage.FragmentBinding

/** Callback that does nothing with the given [UiEvent]. */
val EmptyBindingCallback: (UiEvent) -> Unit = { }

/** Creates a [FragmentBinding] from the fragment's root view; variant 0 ([DEFAULT]) is [EmptyBindingCallback]. */
class FragmentBindingFactory(private val variant: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any =
        if (variant == 0) EmptyBindingCallback(p1 as UiEvent) else FragmentBinding.bind((p1 as Fragment).requireView())

    companion object {
        @JvmField
        val DEFAULT = FragmentBindingFactory(0)
    }
}
