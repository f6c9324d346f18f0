/*
 * Supplies the pieces a lazy view-model provider asks for from one captured value. For every type
 * except 4, that value must be a Lazy whose result is a ViewModelStoreOwner, and reading it
 * resolves the owner on first use. The type picks the result: for 0 to 3, even types return the
 * owner's view-model store and odd types return its default creation extras. From 5 to 28 the
 * parity flips. Type 4 returns the captured value unchanged, and any other number returns the
 * store.
 */
package app.coroutines

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import extras.EmptyExtras
import kotlin.jvm.internal.Lambda

/**
 * Shared body of the view-model lazies: [internalFactory] selects the owner's view-model store,
 * its default creation extras, or the captured value itself.
 */
class ViewModelLazyLambda(
    @JvmField val lazyOwner: Any?, @JvmField val internalFactory: Int
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Each call reads lazyOwner.value again; a Lazy computes that value only once, so repeated
     * calls reach the same owner. If lazyOwner is not a Lazy, or its value is not a
     * ViewModelStoreOwner, every type except 4 throws ClassCastException.
     */
    override fun invoke(): Any? =
        when (internalFactory) {
            // Type 0 is what NoteFragment passes as its store producer.
            0 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            // An owner without a default factory gets EmptyExtras.INSTANCE instead of null, so the
            // provider always receives extras. NoteFragment passes type 1 as its extras producer.
            1 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            // Types 2 and 3 behave exactly like 0 and 1.
            2 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            3 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            // This is the only branch that skips the Lazy cast: lazyOwner is returned as given, so
            // it may be anything, including null.
            4 -> lazyOwner

            // From 5 on, odd types return the store and even types return the extras; for example,
            // 27 gives the store and 28 gives the extras.
            5 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            6 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            7 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            8 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            9 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            10 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            11 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            12 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            13 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            14 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            15 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            16 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            17 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            18 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            19 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            20 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            21 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            22 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            23 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            24 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            25 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            26 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            27 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
            28 -> {
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: EmptyExtras.INSTANCE
            }
            else -> {
                // Any type above 28 or below 0, such as 29 or -1, falls back to the view-model
                // store.
                val factory = (lazyOwner as Lazy<*>).value as ViewModelStoreOwner
                factory.viewModelStore
            }
        }
}
