package app.ad.description

import androidx.fragment.app.Fragment
import events.UiEvent
import homepage.FragmentBinding

/** Callback that does nothing with the given [UiEvent]. */
val EmptyBindingCallback: (UiEvent) -> Unit = { }

/** Creates a [FragmentBinding] from the fragment's root view. */
val FragmentBindingFactory: (Fragment) -> FragmentBinding = { fragment -> FragmentBinding.bind(fragment.requireView()) }
