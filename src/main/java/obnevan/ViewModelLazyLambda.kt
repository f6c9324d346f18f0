/*
 * Supplies either the ViewModelStore or the default CreationExtras of a lazily resolved owner,
 * chosen by caseIndex. Each call reads viewModelLazy.value, which forces the lazy the first time,
 * and casts the result to ViewModelStoreOwner, so a value of any other type throws
 * ClassCastException. Even indices from 0 to 28 return the store. Odd indices up to 27, and every
 * other index including negatives and anything above 28, return the creation extras.
 */
package obnevan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/**
 * The arity 0 passed to Lambda matches Function0, so invoke takes no arguments; each instance
 * holds one owner lazy and one fixed case.
 */
class ViewModelLazyLambda(private val viewModelLazy: Lazy<*>, private val caseIndex: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    /**
     * After its first resolution the lazy returns the same owner, so repeated calls for a store
     * case reach the same owner's store.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            // Store case: returns the owner's ViewModelStore directly, with no fallback.
            0 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            // Extras case: the owner is tested with as? for HasDefaultViewModelProviderFactory,
            // and if it does not implement it, the Elvis operator returns CreationExtras.Empty
            // instead of null. For example, a plain ViewModelStoreOwner with caseIndex 1 yields
            // CreationExtras.Empty.
            1 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            // From here to 28 the cases alternate between the same two bodies, so caseIndex 14
            // returns the store and 15 returns the extras.
            2 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            3 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            4 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            5 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            6 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            7 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            8 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            9 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            10 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            11 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            12 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            13 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            14 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            15 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            16 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            17 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            18 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            19 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            20 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            21 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            22 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            23 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            24 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            25 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            26 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            27 -> {
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            28 -> {
                return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            }
            else -> {
                // Reached for 29 and above and for any negative index, such as -1 or 30, so these
                // also yield creation extras, never a store.
                return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        }
    }
}
