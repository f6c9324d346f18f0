/*
 * Acts as one of several single-argument fragment callbacks, picked by an index fixed at
 * construction. Index 0 ignores its argument and assembles a new AdsListViewModel from the
 * fragment's context, a fresh AppConfig and one ad repository. Indices 1 to 3 cast the argument to
 * ContactArguments and forward it to the fragment's contact navigator. Any other index starts
 * AdsLoadLambda in the shared view model's scope. Every branch except 0 returns Unit.
 */
package ad.listing.card

import androidx.lifecycle.viewModelScope
import app.callbacks.IndexedCallback
import usecase.SearchCountUseCase
import app.dispatch.NetworkDeps
import app.environment.AppEnvironment
import app.observers.CacheObserver
import config.AppConfig
import di.RepositoryProvider
import helpers.ActionBarHelper
import rx.schedulers.Schedulers
import user.tracking.AnalyticsValues
import contact.ContactArguments
import app.map.search2.DelegatingHelper
import app.ad.DelegatingHandler
import app.adapters.MultiTypeHolder
import app.util5.ObjectHolder
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.coroutines.launch

class ListEventHandler(private val fragment: AdsListFragment, private val index: Int) : (Any?) -> Any? {

    override fun invoke(a: Any?) = when (index) {

        // Each call yields a separate view model instance with its own dependency objects, so the
        // caller must cache the result if one instance is wanted.
        0 -> {
            val c = fragment.requireContext()
            // Every call builds a new config, and all the components below share one data source.
            val graph = AppConfig()
            val dataSource = RepositoryProvider.provideAdRepository(c, graph)
            val syncManager = ActionBarHelper.getUserManager(c)
            val listType = fragment.listType()
            val countUseCase = NetworkDeps(listType, 8, syncManager)
            // This same cache object is also handed to CacheObserver and to the I1_2 inside
            // ObjectHolder, so they all observe one store.
            val cache = dataSource.dataSource
            val args = AppEnvironment()
            args.context = c
            // layoutFlag must hold a Boolean, and showBottomBar and showFilters must hold Strings;
            // each cast throws otherwise.
            val layoutFlag = fragment.layoutFlag.value as Boolean
            val delegatingHelper = DelegatingHelper(dataSource, IndexedCallback(27))
            val multiTypeHolder = MultiTypeHolder(dataSource, 17)
            val delegatingHandler = DelegatingHandler(dataSource, 16)
            val searchCountUseCase = SearchCountUseCase(dataSource, graph)
            val itemSource = AdListDelegate(listType, AnalyticsValues, countUseCase, dataSource)
            val tracker = ActionBarHelper.createDataWrapper(c)
            val cacheObserver = CacheObserver(cache)
            // ObjectHolder is given the RxJava IO scheduler, so its work is scheduled off the main
            // thread.
            val objectHolder = ObjectHolder(
                Schedulers.io(),
                I1_2(17, syncManager, cache),
                syncManager,
                18
            )
            AdsListViewModel(
                listType,
                args,
                layoutFlag,
                delegatingHelper,
                multiTypeHolder,
                delegatingHandler,
                searchCountUseCase,
                countUseCase,
                itemSource,
                objectHolder,
                tracker,
                cacheObserver,
                fragment.showBottomBar.value as String,
                fragment.showFilters.value as String
            )
        }
        // Indices 1 and 2 behave identically and open the contact screen; index 3 reports a
        // contact click instead.
        1 -> {
            // The argument must be ContactArguments; null or any other type makes the cast throw.
            val args = a as ContactArguments
            fragment.contactNavigator.openContact(args)
            Unit
        }
        2 -> {
            val args = a as ContactArguments
            fragment.contactNavigator.openContact(args)
            Unit
        }
        3 -> {
            val args = a as ContactArguments
            fragment.contactNavigator.onContactClicked(args)
            Unit
        }
        else -> {
            val args = a as ContactArguments
            val s = fragment.sharedViewModel
            // The load runs in the shared view model's scope, so it outlives this call and is
            // cancelled when that view model is cleared. This branch returns Unit without waiting
            // for it.
            s.viewModelScope.launch {
                AdsLoadLambda(s, args).invoke(this)
            }
            Unit
        }
    }
}
