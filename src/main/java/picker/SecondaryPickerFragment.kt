/*
 * A picker fragment variant that builds its own lazy view-model provider from different factory
 * and owner arguments and returns it through viewModel. The parent's init also runs first and
 * creates its own viewModelLazy, but the overridden getter never reads it. The view renders
 * PickerScreenContent2 in mode 0, which casts its owner to this class.
 */
package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LazyViewModelProvider
import app.account.ViewModelFactoryLambda
import androidx.compose.runtime.currentComposer
import app.common.OwnerLambda
import obnevan.ViewModelFactoryProducer
import obnevan.ViewModelLazyLambda
import androidx.compose.ui.platform.ComposeView

class SecondaryPickerFragment : PickerFragment() {

    val ownViewModelLazy: LazyViewModelProvider<PickerViewModel2>

    init {
        val factory = ViewModelFactoryLambda(this, 15)
        val factoryProducer = ViewModelFactoryProducer(9, this, factory)
        val ownerProducer = OwnerLambda(this, 26)
        // As in the parent class, this lazy uses no locking, so the first access must happen on a
        // single thread.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerLambda(ownerProducer, 27))
        val viewModelClass = PickerViewModel2::class
        val storeProducer = ViewModelLazyLambda(owner, 16)
        val extrasProducer = ViewModelLazyLambda(owner, 17)
        ownViewModelLazy = LazyViewModelProvider(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    /**
     * Parent code that reads viewModel, such as PickerScreenContent2 and its callbacks, gets this
     * provider's instance, not the parent's.
     */
    override val viewModel: PickerViewModel2
        get() = ownViewModelLazy.value

    override fun onCreateView(
            inflater: LayoutInflater,
            group: ViewGroup?,
            bundle: Bundle?
    ): View {
        val context = requireContext()
        val content = ComposeView(context)
        // Mode 0 shows the confirm text from the state, and falls back to a string resource when
        // the state has none.
        val screen = PickerScreenContent2(this, 0)
        content.setContent { screen.invoke(currentComposer, 0) }
        return content
    }
}
