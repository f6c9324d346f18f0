/*
 * Submits the report form held by the owning view model. It first persists consent when consent is
 * required, then checks every field, setting each failing field's error flag. The report service
 * is called only if all checks pass. On success it tracks the event, navigates with ClosePageEvent
 * and clears the loading state. On failure it logs, clears the loading state and emits
 * GenericError.
 */
package adreport

import android.util.Patterns
import app.ads.analytics.DetailErrorReportSentEvent
import app.ads.analytics.ReportAnalyticsEvent
import app.logging.AppLogger
import app.main.events.ClosePageEvent
import app.polygons.fetch.FetchPolygonsByKeyFlagLambda
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import request.AdRequestParams
import kotlinx.coroutines.withContext

internal class SendReportLambda(
    private val owner: AdReportErrorViewModel
) {
    suspend fun run(){
        // The consent choice is written before validation, so it is saved even when the form is
        // then rejected.
        if(owner.consentRequired.value){
            // Persist the current consent choice before validating the form
            val currentConsent=owner.consentChecked.value
            withContext(owner.consentWriter.delegate as kotlin.coroutines.CoroutineContext){
                FetchPolygonsByKeyFlagLambda(owner.consentWriter, AdReportErrorViewModel.CONSENT_KEY,currentConsent).invoke(this)
            }
        }
        val errorType=owner.selectedErrorType.value
        val type=errorType?.id

        val name=owner.nameText.value
        val email=owner.emailText.value
        val description=owner.descriptionText.value
        // For example, with consentRequired true and consentChecked false, accept is false, so the
        // consent error is shown and nothing is sent. For logged-in users accept is always true.
        val hasError=owner.consentRequired.value&&!owner.consentChecked.value
        val accept=!hasError
        val adRequestParams=AdRequestParams(
            adId=owner.adId,
            reportType=owner.reportType,
            errorType = type,
            name = name,
            email = email,
            description = description,
            nameConsentAccepted = accept
        )

        // Every check runs instead of returning at the first failure, so all invalid fields show
        // their error together.
        var isOkToSend=true

        if(type==null){
            isOkToSend=false
            owner.showErrorTypeError.value=true
        }

        if(name.isEmpty()){
            isOkToSend=false
            owner.nameError.value=true
        }

        // An email must be non-empty and also match Patterns.EMAIL_ADDRESS.
        if(email.isEmpty()||!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            isOkToSend=false
            owner.emailError.value=true
        }

        if(description.isEmpty()){
            isOkToSend=false
            owner.descriptionError.value=true
        }

        if(!accept){
            isOkToSend=false
            owner.consentError.value=true
        }
        // Flags are only ever set to true here; this method never clears an error flag set by an
        // earlier attempt.
        if(isOkToSend.not()){
            return
        }

        // This reuses the flow that tracks error types loading, so the screen sees one loading
        // state for both operations.
        owner.errorTypesLoadingState.value=LoadingState.ERROR_REPORT_LOADING
        val domainResult=(owner.reportService.delegate as app.ad.ObjectHolder).reportError(adRequestParams)

        when(domainResult){
            is SuccessResult->{
                owner.analytics.track(DetailErrorReportSentEvent.INSTANCE)
                owner.navigate(ClosePageEvent)
                owner.errorTypesLoadingState.value=LoadingState.NOT_LOADING
            }

            is ErrorResult -> {
                AppLogger.logException(AdReportErrorViewModel.TAG, domainResult.exception)
                owner.errorTypesLoadingState.value=LoadingState.NOT_LOADING
                owner.errorEvents.tryEmit(GenericError(domainResult.exception.message))
            }
        }

        // Runs after both the success and the error branch, so a failed send is tracked too.
        owner.analytics.track(ReportAnalyticsEvent(
            adId=owner.adId,
            errorType=adRequestParams.errorType,
            name=adRequestParams.name,
            email=adRequestParams.email,
            isDescriptionEmpty=adRequestParams.description.isEmpty()
        ))
    }
}
