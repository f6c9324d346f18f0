package viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the ViewModel factories of screens whose ViewModels keep their state in a
 * [SavedStateHandle].
 */
object ViewModelResolver {

    /**
     * The factory hands [create] the handle of [owner]'s saved state registry, seeded with
     * [defaultArgs], and returns what it builds.
     */
    @JvmStatic
    fun resolve(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        create: (SavedStateHandle) -> ViewModel,
    ): ViewModelProvider.Factory = object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            create(handle) as T
    }
}
