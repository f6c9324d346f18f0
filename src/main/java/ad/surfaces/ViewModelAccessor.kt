/*
 * ViewModelAccessor is a zero-argument function that reads from a lazily resolved
 * ViewModelStoreOwner. Kinds 1, 3, 5, 7 and 9 return its viewModelStore. Every other kind returns
 * its default CreationExtras, or CreationExtras.Empty when the owner has no default factory.
 */
package ad.surfaces

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/**
 * Reading lazySource.value on each invoke starts the Lazy on first use, and a value that is not a
 * ViewModelStoreOwner fails with ClassCastException.
 */
class ViewModelAccessor(val lazySource: Lazy<Any?>, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The safe cast lets owners without a default factory yield CreationExtras.Empty instead
        // of failing.
        0 -> { val owner = lazySource.value as ViewModelStoreOwner; (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        1 -> (lazySource.value as ViewModelStoreOwner).viewModelStore
        2 -> { val owner = lazySource.value as ViewModelStoreOwner; (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        3 -> (lazySource.value as ViewModelStoreOwner).viewModelStore
        4 -> { val owner = lazySource.value as ViewModelStoreOwner; (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        5 -> (lazySource.value as ViewModelStoreOwner).viewModelStore
        6 -> { val owner = lazySource.value as ViewModelStoreOwner; (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        7 -> (lazySource.value as ViewModelStoreOwner).viewModelStore
        8 -> { val owner = lazySource.value as ViewModelStoreOwner; (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        9 -> (lazySource.value as ViewModelStoreOwner).viewModelStore
        else -> { val owner = lazySource.value as ViewModelStoreOwner; (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
    }
}
