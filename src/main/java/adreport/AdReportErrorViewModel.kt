/*
 * Holds the state of the ad error report form and loads what the form needs. Two saved-state
 * arguments are required, and each text field and its error flag are combined into a StateFlow of
 * UI state for the screen. Creating the view model tracks an analytics event and prefills name and
 * email for a logged-in user. It then loads error types and the stored consent choice, one after
 * the other. SendReportLambda reads these same flows when the form is submitted, writes the error
 * flags and shares errorTypesLoadingState for the send progress. errorEvents carries one-shot
 * dialog arguments from both.
 */
package adreport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ads.analytics.DetailOpenedEvent
import app.logging.AppLogger
import app.login.UserManager
import app.polygons.fetch.FetchPolygonsByKeyLambda
import app.presentation.RouteViewModel
import app.common2.CrashReportHandler
import app.map.search2.ComponentWrapper
import app.map.search2.WorkHelper
import io.sentry.internal.debugmeta.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.ResultMapper
import app.editsearch.BooleanAnyCombiner
import flows.eventFlow
import errortypes.ErrorType
import user.tracking.AnalyticsManager
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.main.events.UiEvent
import adreport.ErrorFlagsState

internal class AdReportErrorViewModel(
    userManager: UserManager,
    private val errorTypesRepository: c_2,
    internal val reportService: CrashReportHandler,
    private val consentReader: WorkHelper,
    internal val consentWriter: ComponentWrapper,
    savedStateHandle: SavedStateHandle
) : RouteViewModel() {

    val analytics=AnalyticsManager.instance
    /**
     * requireNotNull throws IllegalArgumentException when the argument is absent, so the screen
     * cannot be created without both keys.
     */
    internal val reportType=requireNotNull(savedStateHandle.get<String>("ad_rty"))
    val adId=requireNotNull(savedStateHandle.get<String>("ad_id"))

    /**
     * True only for unauthenticated users; only then does sending persist the consent choice and
     * require it to be checked.
     */
    val consentRequired=MutableStateFlow(userManager.isAuthenticated.not())
    val errorTypesLoadingState=MutableStateFlow(LoadingState.NOT_LOADING)
    val loadingStateFlow=errorTypesLoadingState.asStateFlow()
    val errorTypes=MutableStateFlow(emptyList<ErrorType>())
    val errorTypesFlow=errorTypes.asStateFlow()
    val selectedErrorType=MutableStateFlow<ErrorType?>(null)
    val showErrorTypeError=MutableStateFlow(false)
    /**
     * WhileSubscribed(5000L) keeps the combine running for 5 seconds after the last collector
     * leaves. The given initial state is shown until the first combined value arrives.
     */
    val errorTypeUiState=combine(
        selectedErrorType,
        showErrorTypeError,
        FieldStateMapper(0)
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L),ErrorTypeUiState(null,false))
    val descriptionText=MutableStateFlow("")
    val descriptionError=MutableStateFlow(false)
    val descriptionFieldState=descriptionText.combineFieldState(descriptionError)
    val emailText=MutableStateFlow("")
    val emailError=MutableStateFlow(false)
    val emailFieldState=emailText.combineFieldState(emailError)
    val nameText=MutableStateFlow("")
    val nameError=MutableStateFlow(false)
    val nameFieldState=nameText.combineFieldState(nameError)
    val consentChecked=MutableStateFlow(false)
    val consentError=MutableStateFlow(false)
    val consentFieldState=combine(
        consentChecked,
        consentError,
        BooleanAnyCombiner(6)::invoke
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ErrorFlagsState(false,false))

    /**
     * One-shot dialog arguments: ErrorTypesFailedEvent when loading fails and GenericError when
     * sending fails, both emitted with tryEmit.
     */
    val errorEvents: MutableSharedFlow<DialogArgs> = eventFlow()
    val errorEventsFlow=errorEvents.asSharedFlow()

    init {
        analytics.track(DetailOpenedEvent(adId))
        val currentUser=userManager.getCurrentUser()
        // A null user or one that is not logged in leaves name and email empty; a null email
        // becomes an empty string.
        if(currentUser!=null && currentUser.isLogged){
            val memento = currentUser.getFullName()
            nameText.value = memento
            val backup = currentUser.email ?: ""
            emailText.value = backup
        }
        // Both calls suspend in sequence, so the consent load starts only after the error types
        // load has finished, and both are cancelled with viewModelScope.
        viewModelScope.launch {
            ErrorTypesLoadLambda(this@AdReportErrorViewModel).run()
            loadConsent()
        }
    }

    /**
     * The fetch runs on Dispatchers.IO. The loading state is reset to NOT_LOADING on both success
     * and failure.
     */
    internal suspend fun loadErrorTypes(){
        errorTypesLoadingState.value=LoadingState.ERROR_TYPES_LOADING
        when(val errorTypesResult=withContext(Dispatchers.IO){ ResultMapper(errorTypesRepository).invoke() }){
            is SuccessResult -> {
                errorTypesLoadingState.value=LoadingState.NOT_LOADING
                errorTypes.value=errorTypesResult.data as List<ErrorType>
            }

            is ErrorResult -> {
                AppLogger.logException(TAG, errorTypesResult.exception)
                errorTypesLoadingState.value=LoadingState.NOT_LOADING
                errorEvents.tryEmit(ErrorTypesFailedEvent)
            }
        }
    }

    internal suspend fun loadConsent(){
        // A success overwrites consentChecked with the stored Boolean. A failure is only logged,
        // so the checkbox keeps its current value, which is false by default.
        when(val consentResult=withContext(consentReader.secondary as kotlin.coroutines.CoroutineContext){
            FetchPolygonsByKeyLambda(consentReader, CONSENT_KEY).invoke(this)
        }){
            is SuccessResult -> consentChecked.value=consentResult.data as Boolean
            is ErrorResult -> AppLogger.logException(TAG, consentResult.exception)
        }
    }

    /**
     * Pairs a text flow with its error flag through EmailFieldMapper variant 0. For example, text
     * "abc" with flag true yields TextFieldUiState("abc", true).
     */
    private fun MutableStateFlow<String>.combineFieldState(errorFlow:MutableStateFlow<Boolean>): StateFlow<Any> {
        return combine(this,errorFlow,EmailFieldMapper(0)).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), TextFieldUiState("",false))
    }

    /** The form's navigation callbacks, sent on as routes to the form. */
    fun handleEvent(event: UiEvent) = navigate(event)

    companion object{
        // The same key is used to read consent here and to write it in SendReportLambda.
        internal const val CONSENT_KEY="ad_report_error_consent"
        internal const val TAG="AdReportErrorViewModel"
    }


}
