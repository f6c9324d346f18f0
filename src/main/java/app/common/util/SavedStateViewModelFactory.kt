package app.common.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A factory that builds a view model of [owner] with [create], handing it a SavedStateHandle that
 * starts from the fragment's arguments.
 */
fun <VM : ViewModel> savedStateViewModelFactory(
    owner: Fragment,
    create: (SavedStateHandle) -> VM
): ViewModelProvider.Factory = object : AbstractSavedStateViewModelFactory(owner, owner.arguments) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        create(handle) as T
}
