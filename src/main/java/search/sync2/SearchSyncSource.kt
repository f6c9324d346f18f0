package search.sync2

import app.search.api.SearchApi
import com.google.gson.Gson
import network.SearchSyncNetworkDataSource

/** The service that the searches are synced with: the holder's first value. */
internal val SearchSyncNetworkDataSource.service: SearchApi
    get() = primary as SearchApi

/** The Gson that the sync's answers are read with: the holder's second value. */
internal val SearchSyncNetworkDataSource.gson: Gson
    get() = secondary as Gson
