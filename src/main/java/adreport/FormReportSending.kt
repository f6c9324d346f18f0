package adreport

import app.ad.ObjectHolder
import app.common.util.NetworkUtils
import app.errorreporting.ErrorReportApi
import app.errorreporting.model.AdRequestBody
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.AdRequestParams
import java.util.concurrent.CancellationException

/**
 * Sends the report form's [report] on its ad to the error-report service that this holder keeps as
 * its target: a refused report fails with the service's message.
 */
suspend fun ObjectHolder.reportError(report: AdRequestParams): DomainResult = try {
    withContext(Dispatchers.IO) {
        val body = AdRequestBody(
            reportType = report.reportType,
            errorType = report.errorType,
            name = report.name,
            email = report.email,
            description = report.description,
            nameConsentAccepted = report.nameConsentAccepted,
        )
        val response = (target as ErrorReportApi).reportError(report.adId, body).execute()
        if (!response.isSuccessful) {
            throw ApiServerException(NetworkUtils.parseErrorBody(response)?.message)
        }
    }
    SuccessResult(Unit)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    ErrorResult(e)
}
