/*
 * Routes callbacks from many listener interfaces to one target object, with the integer kind
 * picking the branch and, with it, the type the target is cast to. Each method casts target (and
 * usually the argument) to the type its branch expects, so pairing a target with the wrong kind
 * throws ClassCastException. onResult does most of the work, applying picker, file, login,
 * feedback and activity results to fragments and their view models. The other methods bridge task
 * completions, a fragment result with a locality suggestion, an index listener and a response
 * bundle into calls on the target.
 */
package app.main.events

import activityresult.ActivityOutcome
import activityresult.ResultCallback
import actions.SdkAction
import ad.listing.card.AdsListContainerFragment
import adslist.SavedSearchJob
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import app.velvadex.CityType
import attachments.Attachment
import bundles.BundleExt
import carousel.PageIndicatorState
import com.google.android.gms.internal.measurement.I1_2
import config.ConfigSnapshot
import config.ConfigValues
import consentsdk.ConsentManagerImpl
import contact.AttachmentFragment
import contact.ContactFormFragment
import currency.CurrencyPickerFragment
import currency.CurrencyState
import details.DetailObserver
import fcm.BroadcastJob
import fcm.IntentWakeLock
import feedback.FeedbackDialog
import app.rater.FeedbackResult
import files.FileMetadata
import filters.FilterCallback
import format.CurrencyFormatter
import fragments.FragmentResults
import indicator.IndexListener
import it.mivenia.android.LaunchActivity
import it.mivenia.android.domain.DomainProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import language.LanguagePickerFragment
import launcher.ResultLambda
import listeners.ValueCallback
import logging.AppLog
import login.LoginCancelled
import login.LoginCompleted
import login.LoginResult
import loginhost.LoginHostFragment
import mapevents.CameraEvent
import mapevents.MarkerEvent
import maps.MapEventCallback
import metro.FunctionEnhancer
import metro.LocalityFragment
import metro.MetroSuggestionLambda
import metro.MetroStateModel
import app.dispatch3.CountryStepFragment
import onboarding.OnboardingState
import permissions.PermissionsFragment
import picker.PickerResultOutput as PickerResult
import picker.SelectionResult
import searches.SavedSearchReader
import searchevents.SearchSelectedEvent
import snapshots.SnapshotRegistry
import splash.KeepCondition
import taskutil.TaskResults
import tasks.CompletionListener
import tasks.PendingTask
import tasks.SuccessStep
import tasks.TaskContinuation
import metadata.ValueObserver
import web.WebFragment

/**
 * Adapter that dispatches the callbacks of several interfaces to [target];
 * [kind] selects how a callback is handled.
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int,
) : KeepCondition,
    IndexListener,
    ValueCallback,
    ResultCallback,
    TaskContinuation,
    CompletionListener,
    FragmentResultListener,
    SuccessStep {

    /**
     * Reports the target activity's launched flag; this method ignores kind, so the target must be
     * a LaunchActivity.
     */
    override fun shouldKeepOnScreen(): Boolean = (target as LaunchActivity).launched

    override fun invokeCallback(o: Any?) {
        // Kinds 15, 17 and any unlisted kind all reach a ValueObserver; only 16 goes to a
        // DetailObserver.
        when (kind) {
            2 -> (target as FilterCallback).invoke(o)
            3 -> {
                // Kinds 3 and 4 both call a MapEventCallback but cast the argument first, so a
                // marker event sent with kind 4 fails the cast.
                val event = o as MarkerEvent
                (target as MapEventCallback).invoke(event)
            }
            4 -> {
                val event = o as CameraEvent
                (target as MapEventCallback).invoke(event)
            }
            15 -> (target as ValueObserver).invoke(o)
            16 -> (target as DetailObserver).invoke(o)
            17 -> (target as ValueObserver).invoke(o)
            else -> {
                (target as ValueObserver).invoke(o)
            }
        }
    }

    override fun onResult(o: Any?) {
        // A null result is ignored by every kind that casts with a nullable type; kinds 19, 21, 24
        // and the default cast without null, so null there throws.
        when (kind) {
            5 -> {
                val result = o as PickerResult?
                if (result != null) {
                    val fragment = target as CountryStepFragment
                    val settings = fragment.countryViewModel
                    val option = result.element
                    // With no chosen option the locale config's default country is used, e.g. key
                    // "IT" stores countryCode "it" (lowercased with Locale.ROOT so the device
                    // locale cannot change the letters) while applyCountry gets "IT" unchanged.
                    val country = option?.key ?: settings.localeConfig.defaultCountry
                    settings.countryState.update { it.copy(countryCode = country.lowercase(Locale.ROOT)) }
                    settings.applyCountry(country)
                    settings.commit(settings.pendingSelection)
                    val onboarding = fragment.onboardingViewModel
                    // The onboarding state is rebuilt from countrySource only after the country
                    // steps above have run.
                    onboarding.state.update { OnboardingState(onboarding.countrySource.current()) }
                }
            }
            10 -> {
                val result = o as PickerResult?
                if (result != null) {
                    val fragment = target as ContactFormFragment
                    val formData = fragment.formData()
                    // As with kind 5, a result without an element falls back to a default country,
                    // here the one from DomainProvider.
                    val country = result.element?.key
                        ?: DomainProvider.get().defaultCountryCode()
                    formData.countryCode = country
                    fragment.refreshForm()
                }
            }
            11 -> {
                val uri = o as Uri?
                if (uri != null) {
                    val fragment = target as AttachmentFragment
                    val viewModel = fragment.attachmentViewModel()
                    val contentResolver = fragment.requireContext().contentResolver
                    // Only the second value of the metadata pair is used, as the attachment name;
                    // a null pair gives a null name.
                    val pair = FileMetadata.read(contentResolver, uri)
                    val name = pair?.second
                    // Reads the whole file into memory; the buffered stream is closed by use, and
                    // a null stream leaves bytes null.
                    val bytes = contentResolver.openInputStream(uri)?.buffered()?.use { it.readBytes() }
                    val attachment = Attachment(name, bytes)
                    viewModel.attachment.value = attachment
                }
            }
            12 -> {
                val result = o as PickerResult?
                if (result != null) {
                    val option = result.element
                    // Unlike kinds 5 and 10, currency and language picks with no element change
                    // nothing.
                    if (option != null) {
                        val viewModel = (target as CurrencyPickerFragment).currencyViewModel
                        val currencyKey = option.key
                        val store = viewModel.currencyStore
                        store.setCurrency(currencyKey)
                        viewModel.state.update {
                            // The symbol comes from the currency read back from the store, not
                            // straight from the picked key.
                            CurrencyState(CurrencyFormatter.symbolOf(store.currentCurrency()))
                        }
                    }
                }
            }
            13 -> {
                val result = o as PickerResult?
                if (result != null) {
                    val option = result.element
                    if (option != null) {
                        val settings = (target as LanguagePickerFragment).settingsViewModel
                        val languageKey = option.key
                        settings.languageStore.save(languageKey)
                        settings.localeManager.setLanguage(languageKey)
                        val consentManager = settings.consentManager
                        // The consent SDK hears of the new language only when a consent manager is
                        // present; it is cast to ConsentManagerImpl, so another implementation
                        // would throw.
                        if (consentManager != null) {
                            val sdkManager = consentManager as ConsentManagerImpl
                            val action = SdkAction(4, sdkManager, languageKey)
                            sdkManager.sdk.onReady(action)
                        }
                        // The country is derived from the new language and applied after the
                        // language has been saved and set.
                        settings.applyCountry(settings.localeConfig.countryForLanguage(languageKey))
                        settings.languageChanged.value = true
                    }
                }
            }
            14 -> {
                (target as PermissionsFragment).settingsViewModel.refreshPermissions()
            }
            18 -> {
                val result = o as SelectionResult?
                if (result != null) {
                    val viewModel = (target as AdsListContainerFragment).adsListViewModel()
                    // The result's sortOrderKey serves as the saved search id.
                    val searchId = result.sortOrderKey
                    if (searchId != null) {
                        val database = viewModel.searchRepository.database as I1_2
                        // The reader is closed by use after loading; selected is the first item
                        // marked selected, or null when none is.
                        val selected = SavedSearchReader(database, 2).use { reader ->
                            reader.load(searchId).items.firstOrNull { it.isSelected }
                        }
                        // The event is posted only when a selected item exists, but the
                        // saved-search job is launched for any non-null id.
                        if (selected != null) viewModel.eventBus.post(SearchSelectedEvent(selected))
                        viewModel.viewModelScope.launch(block = SavedSearchJob(viewModel, searchId, null))
                    } else {
                        AppLog.warn("AdsListContainerViewModel", "Ehm, we shouldn't reach this point", null)
                    }
                }
            }
            19 -> {
                // Only a successful result acts: an empty bundle under "SEND_FEEDBACK_KEY" is set
                // before the dialog is dismissed.
                val result = o as FeedbackResult
                if (result.success) {
                    val bundle = Bundle()
                    val dialog = target as FeedbackDialog
                    FragmentResults.setFragmentResult(bundle, dialog, "SEND_FEEDBACK_KEY")
                    dialog.dismiss()
                }
            }
            21 -> {
                val result = o as LoginResult
                val resultCode = result.resultCode
                val fragment = target as LoginHostFragment
                // Every code but RESULT_OK, including a cancel, is reported as
                // LoginCancelled.
                if (resultCode == Activity.RESULT_OK) {
                    // On success the state becomes LoginCompleted and the loading flag is cleared.
                    val viewModel = fragment.loginViewModel()
                    viewModel.state.value = LoginCompleted
                    viewModel.loading.set(false)
                } else {
                    fragment.loginViewModel().events.dispatch(LoginCancelled)
                }
            }
            24 -> {
                val outcome = o as ActivityOutcome
                (target as ResultLambda).invoke(outcome)
            }
            else -> {
                // Every kind not listed above lands here; results other than RESULT_OK are
                // ignored.
                val outcome = o as ActivityOutcome
                if (outcome.resultCode == Activity.RESULT_OK) {
                    val fragment = target as WebFragment
                    fragment.binding.webView.reload()
                    // After reloading the web view, the result code and data are passed on to the
                    // hosting activity, if any.
                    fragment.activity?.setResult(Activity.RESULT_OK, outcome.data)
                }
            }
        }
    }

    override fun onIndexSelected(i: Int) {
        (target as PageIndicatorState).onSelected.invoke(i)
    }

    // Removes the wrapped observer from the registered apply observers.
    fun unregisterListener() {
        // Throws ClassCastException unless the target is a Lambda, as the function-taking
        // constructor provides.
        val observer = target as Lambda<*>
        synchronized(SnapshotRegistry.lock) {
            // Iterable minus removes only the first match and builds a new list, which replaces
            // the field; the lock serialises this read-modify-write with other code holding the
            // same lock.
            SnapshotRegistry.applyObservers = (SnapshotRegistry.applyObservers as Iterable<Any?>) - observer
        }
    }

    /**
     * The task itself is not read; kind 7 completes the intent, kind 8 sets a null result, and any
     * other kind cancels the future without interrupting it.
     */
    override fun onComplete(task: PendingTask) {
        when (kind) {
            7 -> IntentWakeLock.complete(target as Intent)
            8 -> (target as BroadcastJob).completion.setResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // getBoolean yields false when the key is absent.
        val isFromRecent = bundle.getBoolean("IS_FROM_RECENT")
        val suggestion = BundleExt.getParcelableCompat(
            bundle, "SUGGESTION_BUNDLE", LocalitySearchSuggestion::class.java
        ) as LocalitySearchSuggestion?
        val fragment = target as LocalityFragment
        // Without a suggestion nothing changes apart from popping the back stack.
        if (suggestion != null) {
            val viewModel = fragment.getViewModel()
            val city = suggestion.city
            val cityId = city?.idComune?.toString() ?: "null"
            // A suggestion for the current location is handed to applySearchSuggestion; a
            // different city is switched to, unless it equals previousCityId.
            if (cityId != viewModel.getLocation()?.id) {
                val newCityId = suggestion.city?.idComune?.toString() ?: "null"
                val cityType = CityType
                if (newCityId != viewModel.metroStateFlow().value.previousCityId) {
                    val current = viewModel.metroStateFlow().value
                    val location = current.location
                    // Before switching, the current location id (or "" with no location) is
                    // remembered as previousCityId.
                    val id = location?.id ?: ""
                    val newState = current.copy(previousCityId = id)
                    viewModel.updateMetroStateModel(newState)
                    viewModel.setMetroLocation(newCityId, false)
                    viewModel.persistLocality(newCityId)
                    viewModel.viewModelScope.launch { MetroSuggestionLambda(viewModel, newCityId, viewModel, suggestion, isFromRecent).invoke() }
                } else if (viewModel.getCameraBounds() != viewModel.getCameraTarget()) {
                    viewModel.updateZoomState(locationSource = cityType)
                    viewModel.updateMetroState { FunctionEnhancer(newCityId, 0)(this) as MetroStateModel }
                }
            } else {
                viewModel.applySearchSuggestion(suggestion, isFromRecent)
            }
        }
        // Runs in every case, so the fragment is always popped after a result.
        fragment.activity?.supportFragmentManager?.popBackStack()
    }

    @Throws(IOException::class)
    override fun then(task: PendingTask): Any? {
        // A null bundle is treated like an unavailable service.
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: a registration id wins over "unregistered", which wins over
        // "error".
        val string = bundle.getString("registration_id")
        if (string != null) return string
        val s = bundle.getString("unregistered")
        if (s != null) return s
        val error = bundle.getString("error")
        // The error "RST" is mapped to INSTANCE_ID_RESET; any other error text becomes the
        // exception message.
        if ("RST" == error) throw IOException("INSTANCE_ID_RESET")
        if (error != null) throw IOException(error)
        // A bundle with none of the three keys is logged with a stack trace before being reported
        // as an unavailable service.
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Stores the two-argument function as the target with kind 22, which unregisterListener later
     * casts back to Lambda.
     */
    constructor(function: Function2<*, *, *>) : this(function as Lambda<*>, 22)

    override fun then(o: Any?): PendingTask {
        // The cast only checks the argument's type; the snapshot is otherwise unused and the
        // result is a task holding the target's config values.
        o as ConfigSnapshot
        return TaskResults.of(target as ConfigValues)
    }
}
