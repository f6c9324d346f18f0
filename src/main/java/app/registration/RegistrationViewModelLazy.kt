package app.registration

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.account.SwitchLambda

/**
 * The registration's view model, kept in the fragment's own store: SwitchLambda kind 25 builds it
 * from its saved state, which starts from the fragment's arguments (the social user, the entry
 * point).
 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> RegistrationFragment.viewModel(): Lazy<VM> =
    viewModels<RegistrationViewModel> {
        viewModelFactory {
            initializer { SwitchLambda(this@viewModel, 25)(createSavedStateHandle()) as RegistrationViewModel }
        }
    } as Lazy<VM>
