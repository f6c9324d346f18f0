package ad

import it.mivenia.android.domain.DomainResult

/** A remote source of ads, read through its [api]. */
interface RemoteSource {

    val api: Api

    /** The service of the ads. */
    interface Api {

        /**
         * The ads of the cluster of [clusterCount] ads in category area [catAreaId] and price zone
         * [prcZone], fresh from the server when [refresh], filtered by [tsp] and [spt] when given.
         */
        suspend fun fetch(
            clusterCount: Int,
            catAreaId: Int,
            prcZone: Int,
            refresh: Boolean,
            tsp: String?,
            spt: String?,
        ): DomainResult
    }
}
