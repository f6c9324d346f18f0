package ad

import ad.api.AdApi
import app.common.util.NetworkUtils

/** Loads the ads through the repository's API and unwraps the response body. */
class RefreshLambda(
    private val repository: AdRepository
) {
    /**
     * The cast throws ClassCastException when repository.api is not an AdApi.
     */
    suspend operator fun invoke(): Any? {
        return NetworkUtils.getBodyOrThrow((repository.api as AdApi).fetchAds())
    }
}
