package it.mivenia.android.onboarding.presentation

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.item.DeeplinkEvent
import app.cache.CacheCleaner
import app.login.UserManager
import app.map.search2.DelegatingHelper
import gr.spitogatos.android.SpitogatosApplication
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.DomainModule
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.User
import it.mivenia.android.presentation.BaseApplication
import locale.CountryLocaleManager
import settings.SettingsStore
import user.tracking.AnalyticsApi

/** The handler that the onboarding's events go to: the app's analytics. */
typealias PfEventTrackerHandler = user.tracking.AnalyticsManager

/** The application this activity runs in, or null when it runs in another one. */
internal fun Activity.app(): SpitogatosApplication? = application as? SpitogatosApplication

/** The app's current user, else its anonymous one; null while the database holds no user. */
internal fun SpitogatosApplication.user(): User? = UserManager(this).let { it.getUser() ?: it.anonymousUser }

/** Where the app's events are dispatched: the app's analytics. */
internal fun SpitogatosApplication.eventDispatcher(): AnalyticsApi = PfEventTrackerHandler

/** The view model of this activity, built by [create] on first use and kept across configuration changes. */
internal inline fun <reified VM : ViewModel> ComponentActivity.bindViewModel(noinline create: () -> VM): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
        }
    })

/** Tracks the onboarding's events through [handler]. */
class OnboardingEventTracker(private val handler: AnalyticsApi) {

    /** Sends [event] to the handler. */
    fun track(event: DeeplinkEvent) = handler.track(event)
}

/** The onboarding's source of the user's location (its view model keeps it). */
class OnboardingLocationProvider

/** Asks [activity]'s runtime permissions for the onboarding. */
class PermissionRequest(val activity: Activity)

/**
 * The onboarding's view model for this screen, on the saved state [handle] (MultiLambda kind 46,
 * which ViewModelFactoryProducer hands to the screen's view model factory): it reads its resources through
 * the application's context, keeps the country through [CountryLocaleManager], waits for the
 * market's configuration ([DomainModule]), writes the app's preferences ([DelegatingHelper]) and
 * empties the cache of responses when the country changes ([CacheCleaner]).
 */
internal fun OnBoardingActivity.createViewModel(handle: SavedStateHandle): ui.onboarding.OnboardingViewModel =
    ui.onboarding.OnboardingViewModel(
        savedStateHandle = handle,
        contextProvider = ServiceLocator.serviceClient(this),
        localeManager = CountryLocaleManager,
        startUpChecker = DomainModule,
        preferencesProvider = DelegatingHelper(applicationContext),
        debugMetaProvider = c_2(),
        application = application as BaseApplication,
        appConfig = ServiceLocator.config,
        fallbackLocaleManager = CountryLocaleManager,
        startUpRepository = CacheCleaner(applicationContext),
        settingsStore = SettingsStore,
    )
