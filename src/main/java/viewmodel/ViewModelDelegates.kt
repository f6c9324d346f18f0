package viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/** The view model of this fragment, built by [create] the first time the fragment asks for it. */
inline fun <reified VM : ViewModel> Fragment.viewModel(noinline create: () -> VM): Lazy<VM> =
    viewModels { viewModelFactory { initializer { create() } } }
