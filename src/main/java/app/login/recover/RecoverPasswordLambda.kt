/*
 * A single function object whose integer kind picks its job. Kind 0 forwards a clicked View to the
 * fragment, and any other kind builds a RecoverPasswordViewModel from a SavedStateHandle. The
 * build path first copies the fragment's entry point argument into the handle, then assembles the
 * view model's dependencies from the fragment's context.
 */
package app.login.recover

import app.account.LazyViewModelProvider
import app.config.AppConfig
import it.mivenia.android.domain.ServiceLocator
import user.tracking.EntryPoint
import app.extensions.BundleUtils
import app.presentation.ViewModelFactory
import android.view.View
import androidx.lifecycle.SavedStateHandle
import it.mivenia.android.domain.DomainModule
import kotlin.jvm.functions.Function1

class RecoverPasswordLambda(
    private val fragment: RecoverPasswordFragment,
    private val kind: Int
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val view = p1 as View
                fragment.onViewClicked(view)
                // Returns Unit because Function1 has to produce a value.
                return Unit
            }

            else -> {
                val handle = p1 as SavedStateHandle
                // The entry point is stored under ENTRY_POINT_KEY even when it is null, for
                // example when the fragment has no arguments or no entry_point parcelable.
                handle.set(
                    "ENTRY_POINT_KEY", fragment.getArguments()?.let {
                        BundleUtils.getParcelableCompat(
                            it,
                            "entry_point",
                            EntryPoint::class.java
                        )
                    }
                )
                val ctx = fragment.requireContext()
                val viewModelProvider = LazyViewModelProvider(
                    ViewModelFactory.createRepository(ctx),
                    ViewModelFactory.createStore(ctx),
                    ServiceLocator.createCache(ctx),
                    ViewModelFactory.createUser(ctx),
                    AppConfig(),
                    0
                )
                val ctx1 = fragment.requireContext()
                val repository = ServiceLocator.getRecoverHelper(ctx1)
                val config = DomainModule.getConfig()
                return RecoverPasswordViewModel(viewModelProvider, repository, config, handle)
            }
        }
    }
}
