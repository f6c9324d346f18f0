/*
 * Acts as one observer class for several unrelated callers, with the behaviour chosen by kind.
 * Kind 0 reports the Google social login for GoogleSignInHandler, and kind 1 forwards values to a
 * callback in target and errors to an action in first. Kind 2 stores the outcome in
 * AtomicReferences and releases a CountDownLatch, kind 3 opens a search fetched from a push for
 * MainPresenter, and any other kind tracks a phone contact request. The roles of target, first and
 * second change with kind and are cast on every call, so a caller must pass the objects its kind
 * expects. q receives each value, onError the failure, and p, which takes no arguments, does the
 * end-of-stream work.
 */
package app.auth.callbacks

import Ij.x_2
import app.utils.CommonUtils
import app.googlesignin.GoogleSignInHelper
import app.logging.AppLogger
import app.presentation.LoadableView
import app.presentation.MainPresenter
import auth.AuthView
import app.advertiser.call.CallAdvertiserPresenter
import events.AdvertiserInfo
import app.search.tabs.ContactOrigin as ContactOriginType
import events.PhoneContactRequestedEventV2
import app.common.util.CountryCodes
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.profile.data.UserNotRegisteredError
import it.mivenia.android.search.data.entity.Search
import app.text.SocialLoginRequest
import app.auth.GoogleOneTapProvider
import app.auth.SignInCompletedEvent
import app.auth.SignInFailedEvent
import app.auth.SignUpCompletedEvent
import mapping.AdMapper
import search.ui.model.Notification
import search.ui.model.SortOrderUiModel
import app.auth.social.SocialUser
import auth.signin.LoginPendingResult
import auth.signin.Signup
import auth.signin.SocialLoginResponse
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import utils.AppUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Every field is fixed at construction. GoogleSignInHandler builds kind 0 with itself, the
 * SocialUser and the SocialLoginRequest, and the secondary constructor always builds kind 1.
 */
class ResultObserver(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : x_2() {

    // Forwards values to the given action, with the default error and completion actions
    constructor(onNext: Mj.b_2<Any?>) : this(onNext, rx.internal.util.InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Mj.e_2.a, 1)

    @Suppress("UNCHECKED_CAST")
    override fun onError(error: Throwable) {
        // Only kinds 0 to 3 react to errors; any other kind ignores them.
        when (kind) {
            0 -> {
                val handler = target as GoogleSignInHandler
                // A not-registered user is not treated as a failure: loading is hidden and the
                // view receives the SocialUser, with no sign-out and no failure event.
                if (error is UserNotRegisteredError) {
                    (handler.view as LoadableView).hideLoading()
                    (handler.view as AuthView).onUserNotRegistered(first as SocialUser)
                } else {
                    (handler.accountService as GoogleSignInHelper).signOut()
                    (handler.view as LoadableView).hideLoading()
                    (handler.view as LoadableView).onError(error)
                    val analyticsEvent = SignInFailedEvent(entryPoint = handler.sourceTag)
                    AnalyticsManager.instance.track(analyticsEvent)
                }
            }
            // Passes the error to the Action1 held in first.
            1 -> {
                (first as rx.functions.Action1<Throwable>).call(error)
                throw NullPointerException()
            }
            // Errors go into first while values go into second, so a thread waiting on the latch
            // can tell which outcome arrived.
            2 -> {
                (first as AtomicReference<Any?>).set(error)
                (target as CountDownLatch).countDown()
            }
            // Clears every pending search field, then sends the activity back to the home page and
            // reports the error there.
            3 -> {
                AppLogger.warn("MainPresenter", "Error when retrieving search from push %s", error)
                val presenter = target as MainPresenter
                presenter.searchId = null
                presenter.searchSecondaryId = null
                presenter.searchText = null
                presenter.currentSearch = null
                // Fall back to the home page and report the error
                presenter.activity.showHomePage()
                presenter.activity.onError(error)
            }
            else -> {
            }
        }
    }

    /**
     * Kind 0 hides loading when the stream ends, and kind 2 releases the latch here as well as in
     * onError, so either ending frees the waiting thread.
     */
    override fun p() {
        when (kind) {
            0 -> {
                ((target as GoogleSignInHandler).view as LoadableView).hideLoading()
            }
            1 -> {
            }
            2 -> {
                (target as CountDownLatch).countDown()
            }
            3 -> {
                AppLogger.debug("MainPresenter", "Search retrieved from push successfully")
            }
            else -> {
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun q(value: Any?) {
        // Kind 0 expects a SocialLoginResponse, and any typeOfSocialSign other than
        // LoginPendingResult or Signup throws NoWhenBranchMatchedException.
        when (kind) {
            0 -> {
                val response = value as SocialLoginResponse
                val signupResponse = response.typeOfSocialSign
                val handler = target as GoogleSignInHandler
                val googleOneTapProvider = GoogleOneTapProvider.GOOGLE_ONE_TAP
                val analytics = AnalyticsManager.instance
                // A pending login counts as completed sign-in and leaves the view loading, while a
                // Signup is tracked as SignUpCompletedEvent with false and asks the view to
                // continue to signup.
                if (signupResponse is LoginPendingResult) {
                    analytics.track(SignInCompletedEvent(googleOneTapProvider, handler.sourceTag))
                    (handler.view as AuthView).setLoading(true)
                } else if (signupResponse is Signup) {
                    AppUtils.toContactInfo(second as SocialLoginRequest)
                    analytics.track(SignUpCompletedEvent(googleOneTapProvider, false, handler.sourceTag))
                    (handler.view as AuthView).onSignupRequired()
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                (target as Mj.b_2<Any?>).call(value)
            }
            // Stores the value in second, leaving first for errors.
            2 -> {
                (second as AtomicReference<Any?>).set(value)
            }
            3 -> {
                val search = value as Search
                val presenter = target as MainPresenter
                // The results fragment name is pushed only when the stack holds exactly one entry,
                // so the stack grows by at most one entry here.
                if (presenter.fragmentStack.size == 1) {
                    presenter.fragmentStack.push("SearchResultsFragment")
                }
                // Update push info
                search.notificationTimestamps = (first as Long?).toString()
                search.pushIds = second as String?
                search.totNewAds = 1

                // Clear persisted Id and Text
                presenter.searchId = null
                presenter.searchSecondaryId = null
                presenter.searchText = null
                // Show results
                presenter.currentSearch = search
                val notificationMode = Notification
                // Fails if the provider has not been initialized
                ServiceLocator.provider
                // Takes the first sorter whose id is "OF3". If none matches, first throws
                // NoSuchElementException and the search is not opened.
                val onFeatureResponse = SpitogatosApplication.sorters.value.first {
                    it.id == "OF3"
                }.let {
                    SortOrderUiModel(it.id, it.mapping?.orderDirection)
                }
                presenter.activity.openSearch(search, notificationMode, onFeatureResponse)
            }
            else -> {
                // Reached for every kind other than 0 to 3. value must be the carrier name, target
                // a CallAdvertiserPresenter, first an optional Ad and second an optional
                // AdvertiserInfo.
                val carrierName = value as String
                val callAdvertiserPresenter = target as CallAdvertiserPresenter
                val analytics = AnalyticsManager.instance
                val businessType = CountryCodes.countryCode().lowercase()
                val ad = first as Ad?
                val originType =
                    if (ad != null) ContactOriginType.AD else ContactOriginType.AGENCY
                val entryPoint = callAdvertiserPresenter.agencyType
                val adInfo = if (ad != null) {
                    AdMapper.toAdInfo(ad)
                } else {
                    null
                }
                val advertiserInfo = second as AdvertiserInfo?
                val providedAdvertiserInfo = if (advertiserInfo != null) {
                    advertiserInfo
                } else {
                    if (ad != null) {
                        CommonUtils.toAdvertiserInfo(ad)
                    } else {
                        null
                    }
                }
                // The presenter's agencyType is cast to EntryPoint?, so it must be an EntryPoint
                // or null.
                val analyticsEvent = PhoneContactRequestedEventV2(businessType, carrierName, adInfo = adInfo, advertiserInfo = providedAdvertiserInfo, contactOrigin = originType, entryPoint = entryPoint as EntryPoint?)
                analytics.track(analyticsEvent)
            }
        }
    }

}
