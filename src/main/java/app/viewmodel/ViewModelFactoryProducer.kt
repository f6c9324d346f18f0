package app.viewmodel

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives the factory of a screen's view model: [create] builds the view model from the handle of
 * its saved state, whose defaults are the arguments of [owner] (a fragment's arguments, an
 * activity's extras). [kind] is the screen's kind.
 */
class ViewModelFactoryProducer(
    @JvmField val kind: Int,
    private val owner: SavedStateRegistryOwner,
    private val create: (Any?) -> Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val defaults = when (owner) {
            is Fragment -> owner.arguments
            is Activity -> owner.intent?.extras
            else -> null
        }
        return object : AbstractSavedStateViewModelFactory(owner, defaults) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                create(handle) as T
        }
    }
}
