package it.mivenia.android.onboarding.presentation

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.item.DeeplinkEvent
import app.login.UserManager
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.model.entity.User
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
