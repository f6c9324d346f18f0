package login

import android.content.Context
import app.account.LazyViewModelProvider
import app.language.LanguageStore
import app.login.UserManager
import app.map.search2.DelegatingHelper
import app.tracking.TrackingDelegate
import di.ActivityModule
import managers.Managers

// The services that the login screen's one-tap sign-in is built on: the same ones, in the same
// roles, that the main screen hands its own one-tap sign-in.

/** The saved-searches store, through which the one-tap sign-in logs in. */
internal val Context.signInProvider: TrackingDelegate
    get() = Managers.searchesManager(this)

/** The app's preferences, which give the installation id of the login requests. */
internal val Context.accountService: DelegatingHelper
    get() = ActivityModule.contactManager(this)

/** Where the user's language is kept. */
internal val Context.featureFlagsProvider: LanguageStore
    get() = ActivityModule.pushManager(this)

/** The signed-in user's store. */
internal val Context.cache: UserManager
    get() = Managers.userManager(this)

/** The account requests' client. */
internal val Context.userManager: LazyViewModelProvider
    get() = Managers.propertyAccountManager(this)
