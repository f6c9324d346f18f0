/*
 * Decides whether the home page shows suggested ads. If any of the four lists has items, it
 * returns NoSuggestedAds without touching the repository. Otherwise it syncs ads and maps each
 * response into a SuggestedAds state, falling back to NoSuggestedAds on an empty response or an
 * error.
 */
package app.homepage

import app.ads.mapper.AdMapper
import app.util4.ResultUtils
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

class ResultsCombinerLambda(private val viewModel: SearchResultsViewModel) {

    suspend operator fun invoke(first: List<*>, second: List<*>, third: List<*>, fourth: List<*>): SuggestedAdsState {
        val noSuggestions: SuggestedAdsState = NoSuggestedAds
        // Suggested ads are only loaded when every other section is empty.
        if (first.isNotEmpty() || second.isNotEmpty() || third.isNotEmpty() || fourth.isNotEmpty()) {
            return noSuggestions
        }
        // This is the only repository call, and it is reached only after the emptiness check
        // above.
        val result = viewModel.adRepository.syncAds()
        val mapped = when (result) {
            is SuccessResult -> {
                val response = result.data as ads.search.SearchAdsResult
                val state = if (response.ads.isNotEmpty()) {
                    // Each ad response is mapped with null as the second argument.
                    SuggestedAds(response.ads.map { AdMapper.mapResponse(it as ad.data.model.AdResponse, null) })
                } else {
                    noSuggestions
                }
                SuccessResult(state)
            }
            is ErrorResult -> ErrorResult(result.exception)
        }
        // getOrDefault is given noSuggestions as the fallback, which covers the ErrorResult
        // branch.
        return ResultUtils.getOrDefault(mapped, noSuggestions)
    }
}
