package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The factory of the view model of [fragment], as `viewModels(factoryProducer = ...)` asks for it:
 * [create] gets the view model's saved state, seeded with the fragment's arguments, and builds the
 * view model of the screen [kind] (2 a message thread, 5 the locality selection).
 */
class ViewModelFactoryProducer(
    private val kind: Int,
    private val fragment: Fragment,
    private val create: (Any?) -> Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        require(kind == 2 || kind == 5) { "No view model factory of kind $kind" }
        return ViewModelResolver.resolve(fragment, fragment.arguments) { handle: SavedStateHandle ->
            create(handle) as ViewModel
        }
    }
}
