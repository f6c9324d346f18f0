/*
 * Callback shared by the map fragment: kind 0 stores an Int into the fragment's pendingCount and
 * returns Unit, and any other kind takes a SavedStateHandle and builds a SavedAdsMapViewModel.
 */
package app.listing.map

import androidx.lifecycle.SavedStateHandle
import appbar.ActionBarHelper
import app.util2.CommonUtils
import config.AppConfig
import data.SavedAdsMapRepository
import helpers.CollectionUtils
import helpers.createStore
import it.mivenia.android.domain.ServiceLocator
import storage.StoreAdapter

class MapFragmentLambda(val fragment: ListingMapFragment, val kind: Int) : (Any?) -> Any?
{
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                fragment.pendingCount = p1 as Int
                Unit
            }
            else -> {
                // The cast throws ClassCastException for any other argument.
                p1 as SavedStateHandle
                val context = fragment.requireContext()
                // One AppConfig instance is passed to the store, the ads repository and
                // SavedAdsMapRepository, which converts AdDetail values with a kind 0 GsonMapper.
                val config = AppConfig()
                val store = CollectionUtils.createStore(context, config)
                val adRepository = providers.Providers.adsRepository(context, config)
                val serializer = ServiceLocator.jsonSerializer()
                val mapper = GsonMapper(serializer, 0)
                val repository = SavedAdsMapRepository(adRepository, mapper, config)
                val mapProvider = fragment.mapProvider
                val helper = ActionBarHelper.from(context)
                val adapter = StoreAdapter(store)
                SavedAdsMapViewModel(repository, adRepository, mapProvider, helper, adapter)
            }
        }
    }
}
