package app.sync

import ad.data.model.SearchResultsData
import ads.search.SearchAdsResult
import app.support.AppUtils
import com.google.android.gms.internal.measurement.I1_2

// Coroutine body that maps the loaded results together with the given handle.
object AnalyticsSyncLambda {
    suspend operator fun invoke(
        viewModel: SearchResultsData,
        event: I1_2,
    ): SearchAdsResult {
        // Both arguments are passed through unchanged.
        return AppUtils.mapToAdsPage(viewModel, event)
    }
}
