package app.ui.form

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Reads what a view model needs from its owner, made on first use by [owner]: kinds 3 and 21 the
 * owner's view model store, any other kind its default creation extras (none when it has no
 * default factory).
 */
class ViewModelOwnerLambda(private val owner: Lazy<*>, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        3, 21 -> (owner.value as ViewModelStoreOwner).viewModelStore
        else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
