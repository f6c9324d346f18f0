package obnevan

import ad.data.model.AdResponse
import ad.data.model.SearchResultsData
import ad.listing.card.AdAdapter
import android.view.View
import app.ads.mapper.AdMapper
import app.support.AppUtils
import config.createAdsConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows on the agency screen [fragment] the page of the agency's ads that its view model loaded:
 * their cards in the ads list, which shows when it holds any, and the name of the search (the
 * agency's) as the toolbar's title. Nothing loaded yet (null) changes nothing.
 */
internal class AgencyAdsCollector(private val fragment: ObneVanFragment) : FlowCollector<SearchResultsData?> {

    override suspend fun emit(value: SearchResultsData?) {
        val results = value ?: return
        val page = AppUtils.mapToAdsPage(results, createAdsConfig(fragment.requireContext()))
        val models = page.ads.map { AdMapper.mapResponse(it as AdResponse, null) }
        val binding = fragment.binding
        (binding.adListView.adapter as AdAdapter).submitItems(models)
        binding.adListView.visibility = if (models.isEmpty()) View.GONE else View.VISIBLE
        page.searchName?.let { binding.toolbar.title = it }
    }
}
