package ad.listing.card

import androidx.lifecycle.viewModelScope
import app.cache.Caches
import app.callbacks.IndexedCallback
import contact.ContactArguments
import app.context.ResourceProviders
import app.datasource.DataSources
import app.map.search2.DelegatingHelper
import app.di.DependencyGraph
import app.ad.DelegatingHandler
import app.adapters.MultiTypeHolder
import app.listing.AdsListArgs
import app.util5.ObjectHolder
import app.observable.ObservableObjectHolder
import app.observers.CacheObserver
import app.scheduling.SchedulerProvider
import app.search.SearchCountUseCase
import app.services.ServiceProvider
import app.suppliers.IndexedSupplier
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.coroutines.launch

/**
 * The index picks the action. 0 builds the list view model, 1 to 3 handle contact actions, and any
 * other index loads ads.
 */
class ListEventHandler(private val fragment: AdsListFragment, private val index: Int) : (Any?) -> Any? {

    override fun invoke(a: Any?) = when (index) {

        0 -> {
            val c = fragment.requireContext()
            // Every call builds a new graph, and all the components below share one data source.
            val graph = DependencyGraph()
            val dataSource = DataSources.createAdsDataSource(c, graph)
            val syncManager = ServiceProvider.syncManager(c)
            val countUseCase = SearchCountUseCase(fragment.listType(), 8, syncManager)
            val cache = Caches.createAdsCache(c, graph)
            val listType = fragment.listType()
            val args = AdsListArgs()
            args.context = c
            // These casts throw if the fragment values hold other types.
            val layoutFlag = fragment.layoutFlag.value as Boolean
            val delegatingHelper = DelegatingHelper(dataSource, IndexedCallback(27))
            val multiTypeHolder = MultiTypeHolder(dataSource, 17)
            val delegatingHandler = DelegatingHandler(dataSource, 16)
            val observableHolder = ObservableObjectHolder(dataSource)
            val itemSource = ItemSource(fragment.listType(), IndexedSupplier(22), ResourceProviders.from(c), countUseCase, dataSource)
            val tracker = ServiceProvider.tracker(c)
            val cacheObserver = CacheObserver(cache)
            val objectHolder = ObjectHolder(
                SchedulerProvider.wrap(SchedulerProvider.current()),
                I1_2(17, syncManager, cache),
                syncManager,
                18
            )
            // The argument order must match the constructor, since several parameters share
            // loosely typed values.
            AdsListViewModel(
                listType,
                args,
                layoutFlag,
                delegatingHelper,
                multiTypeHolder,
                delegatingHandler,
                observableHolder,
                countUseCase,
                itemSource,
                objectHolder,
                tracker,
                cacheObserver,
                fragment.showBottomBar.value as String,
                fragment.showFilters.value as String
            )
        }
        // Indices 1 and 2 behave the same.
        1 -> {
            val args = a as ContactArguments
            fragment.presenter?.openContact(args)
            // Unit is returned so that every branch yields a value.
            Unit
        }
        2 -> {
            val args = a as ContactArguments
            fragment.presenter?.openContact(args)
            Unit
        }
        3 -> {
            val args = a as ContactArguments
            fragment.presenter?.onContactClicked(args)
            Unit
        }
        else -> {
            // Every index except 0 requires a to be ContactArguments; any other value fails the
            // cast.
            val args = a as ContactArguments
            val s = fragment.getSharedViewModel()
            // The load runs in the shared view model's scope, so it is tied to that model's
            // lifetime rather than this fragment's.
            s.viewModelScope.launch {
                AdsLoadLambda(s, args).invoke()
            }
            Unit
        }
    }
}
