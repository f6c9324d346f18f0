/*
 * Fetches the error type list from the holder's target, cast to ErrorReportApi, logging and
 * rethrowing network failures and turning non-2xx replies into ApiServerException.
 */
package app.ads.repo

import app.ad.ObjectHolder
import app.common.util.NetworkUtils
import app.errorreporting.ErrorReportApi
import app.logging.AppLogger
import it.mivenia.android.data.ApiServerException
import errors.ErrorType
import java.io.IOException

suspend fun fetchAdList(holder: ObjectHolder): List<ErrorType> {
    val response = try {
        (holder.target as ErrorReportApi).getErrorTypes().execute()
    } catch (e: IOException) {
        AppLogger.logException("AdErrorNetworkDataSource", e)
        throw e
    }
    if (!response.raw().isSuccessful) {
        val apiError = NetworkUtils.parseErrorBody(response)
        throw ApiServerException(apiError?.message)
    }
    val list = response.body()
    // A successful reply with no body yields an empty list instead of null.
    return list ?: emptyList()
}
