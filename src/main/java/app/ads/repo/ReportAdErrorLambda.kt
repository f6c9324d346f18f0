/*
 * Sends one ad error report: builds an AdRequestBody from the params, sends it with params.key
 * through ErrorReportApi, and throws on network failure or a non-2xx status, returning nothing on
 * success.
 */
package app.ads.repo

import app.ad.ObjectHolder
import app.ads.model.AdRequestParams
import app.ads.network.AdRequestBody
import app.common.util.NetworkUtils
import app.errorreporting.ErrorReportApi
import app.logging.AppLogger
import it.mivenia.android.data.ApiServerException
import java.io.IOException

suspend fun reportAdError(params: AdRequestParams, holder: ObjectHolder) {
    // idText must be non-null and a valid integer, or this throws before any request is made.
    val adId = params.idText!!.toInt()
    val body = AdRequestBody(
        type = params.category,
        idad = adId,
        url = params.url,
        isTest = params.isTest,
        userAgent = params.userAgent,
        message = params.message,
    )
    val response = try {
        (holder.target as ErrorReportApi)
            .reportError(params.key, body)
            .execute()
    } catch (e: IOException) {
        AppLogger.logException("AdErrorNetworkDataSource", e)
        throw e
    }
    if (!response.raw().isSuccessful) {
        val apiError = NetworkUtils.parseErrorBody(response)
        throw ApiServerException(apiError?.message)
    }
}
