package app.ad.source

import app.ad.api.AdApi
import app.holder.RequestSettings
import com.google.gson.Gson

/**
 * Loads ads from the legacy ads service: the api, the Gson that reads its responses, the session
 * settings of the requests and the configuration of the detail parser.
 */
class AdNetworkDataSource(
    val api: AdApi,
    val gson: Gson,
    val settings: RequestSettings,
    val parserConfig: Any,
)
