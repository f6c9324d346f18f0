/*
 * Implements a second observer class whose kind decides what happens to each value, error and end
 * signal of a subscription. Some kinds drive screens directly: the Google password login result,
 * the picker's result count, a search button, an ad opened from the publish web view, the messages
 * notification and a messaging thread. Other kinds only pass signals on, to a DelegatingHandler,
 * through a SerializedObserver, or into a LinkedBlockingQueue as NotificationLite markers. Any
 * kind above 10 applies a translated ad description. e shows loading for kinds 1 and 7, which q, p
 * and onError later clear or update, and g passes the producer on for kind 3.
 */
package app.auth.callbacks

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import Ij.l
import Ij.x_2
import app.auth.model.AuthResponse as LoginResponse
import ad.data.model.AdResultsCountResponse
import ad.detail.presenter2.AdDetailNavigation
import app.ad.description.DisabledAvailability
import app.ad.description.AdDescriptionView
import app.contact.ContactAdvertiserMessagingFragment
import app.googlesignin.GoogleSignInHelper
import app.logging.AppLogger
import app.presentation.LoadableView
import app.session.SessionAuthenticator
import app.sorting.AnimationUtils2
import app.translation.TranslationData
import auth.AuthView
import contacttracking.ContactDirection
import contacttracking.ContactDirectionEvent
import app.ad.DelegatingHandler
import it.mivenia.android.R
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.database.ImmoContentProvider
import app.auth.GoogleOneTapProvider
import app.auth.SignInCompletedEvent
import app.auth.SignInFailedEvent
import messaging2.MessageDirection
import messaging2.MessagingThread
import messaging2.MessagingUserInfo2
import navigation.ActionBarHelper
import picker.PickerViewModel
import search.view.SearchLifecycleObserver
import searchfilters.SearchFilterUtils
import sync.ContentNotifierHolder
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import webview.publish.WebViewPublishFragment
import java.io.Serializable
import java.util.concurrent.LinkedBlockingQueue
import rx.internal.operators.NotificationLite
import rx.observers.SerializedObserver

/**
 * target is cast to a different type for each kind, so it must match the kind it was built with.
 */
class SwitchingObserver : x_2 {

    /**
     * The two-argument constructor accepts any kind, the DelegatingHandler constructor always sets
     * 4 and the subscriber constructor always sets 6.
     */
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 4 forwards values and errors to the handler, but its p does nothing, so the handler
     * never learns of completion from here.
     */
    constructor(target: DelegatingHandler) : super() {
        kind = 4
        this.target = target
    }

    // Wraps the given subscriber in a serialized observer, sharing its subscriptions
    constructor(subscriber: x_2) : super(subscriber, true) {
        // Kind 6 routes every callback to the SerializedObserver built from subscriber, not to
        // subscriber itself.
        kind = 6
        target = SerializedObserver<Any?>(subscriber)
    }

    /**
     * Only kinds 1 and 7 do anything here: they switch on a loading indicator.
     */
    override fun e() {
        when (kind) {
            1 -> {
                (target as PickerViewModel).loadingState.value = true
            }
            7 -> {
                (target as SearchLifecycleObserver).button.startLoading()
            }
            else -> {}
        }
    }

    /**
     * Kind 3 hands the producer to the h of its Nj.K_2 target instead of this observer, while
     * every other kind uses the superclass behaviour.
     */
    override fun g(producer: rx.Producer) {
        when (kind) {
            3 -> {
                (target as Nj.K_2).h.setProducer(producer)
            }
            else -> {
                super.g(producer)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun q(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as LoginResponse
                val handler = target as GoogleSignInHandler
                val analyticsEvent = SignInCompletedEvent(GoogleOneTapProvider.GOOGLE_ONE_TAP, handler.sourceTag)
                AnalyticsManager.instance.track(analyticsEvent)
                // SignInCompletedEvent is tracked before the response is checked, so it is sent
                // for failed responses too. A failed response with no error changes nothing on the
                // view.
                if (response.isSuccess) {
                    (handler.view as AuthView).onLoginSucceeded()
                } else if (response.error != null) {
                    (handler.view as AuthView).setLoading(false)
                }
            }
            1 -> {
                val response = value as AdResultsCountResponse
                val total = response.count
                // A negative count becomes null and clears errorState. A count of 3 produces the
                // quantity string for 3, formatted with toSortLabel(3).
                val searchCount = if (total < 0) null else total
                val viewModel = target as PickerViewModel
                val message = if (searchCount != null) {
                    val resources = viewModel.appContext.applicationContext.resources
                    resources.getQuantityString(
                        R.plurals.picker_no_results,
                        searchCount,
                        AnimationUtils2.toSortLabel(searchCount)
                    )
                } else {
                    null
                }
                viewModel.errorState.value = message
            }
            // Kind 2 ignores values and forwards only completion and errors.
            2 -> {}
            3 -> {
                (target as Nj.K_2).g.q(value)
            }
            4 -> {
                (target as DelegatingHandler).q(value)
            }
            5 -> {
                // LinkedBlockingQueue rejects null with NullPointerException, so a null value is
                // queued as the null marker of NotificationLite instead.
                val obj = if (value != null) value else NotificationLite.next(null)
                // The queue is unbounded, so offer always adds the item.
                val queue = target as LinkedBlockingQueue<Any>
                queue.offer(obj)
            }
            6 -> {
                (target as SerializedObserver<Any?>).onNext(value)
            }
            // The raw count, whatever its sign, goes to the button along with its label.
            7 -> {
                val response = value as AdResultsCountResponse
                val observer = target as SearchLifecycleObserver
                val results = response.count
                SearchFilterUtils.updateButton(observer.button, results, AnimationUtils2.toSortLabel(results))
            }
            8 -> {
                val resultMap = value as Map<*, *>
                val fragment = target as WebViewPublishFragment
                // A fragment without an activity ignores the result, so nothing starts after it is
                // detached.
                if (fragment.activity != null) {
                    // The webservices_query entry must be a mutable map of strings; it is changed
                    // in place to add skip_active_check before being wrapped in a new Ad.
                    val queryMap = resultMap["webservices_query"] as MutableMap<String, Any>
                    queryMap["skip_active_check"] = "1"
                    val adObj = Ad(
                        webServicesQuery = queryMap as Serializable
                    )
                    fragment.startActivity(
                        AdDetailNavigation.newIntent(
                            fragment.requireActivity(),
                            adObj,
                            null,
                            null,
                            null,
                            null,
                            null,
                            EntryPoint.PublishAd
                        )
                    )
                }
            }
            9 -> {
                val info = value as MessagingUserInfo2
                val unreadThreads = info.unreadThreads
                // Only a positive unread count notifies. For 3 unread threads the messages URI
                // gets the fragment "3"; 0 sends nothing.
                if (unreadThreads > 0) {
                    val uri = ImmoContentProvider.messagesUri.buildUpon()
                        .fragment(unreadThreads.toString())
                        .build()
                    val holder = target as ContentNotifierHolder
                    holder.resolver.notifyChange(uri, null)
                }
            }
            10 -> {
                val thread = value as MessagingThread
                val presenter = (target as ContactAdvertiserMessagingFragment).presenter
                val direction =
                    if (thread.lastMessage.direction == MessageDirection.OUTGOING) ContactDirection.OUTGOING else ContactDirection.INCOMING
                AnalyticsManager.instance.track(ContactDirectionEvent(direction))
                // The intent is started from the presenter's view rather than from target itself.
                val fragment = presenter.view as ContactAdvertiserMessagingFragment
                val intent = ActionBarHelper.createIntent(fragment.requireContext(), thread)
                fragment.startActivity(intent)
            }
            else -> {
                // Reached for every kind above 10.
                val responseData = value as TranslationData
                val description = responseData.description
                val holder = target as SessionAuthenticator
                // When the description is blank, the translation view is hidden and the ad text is
                // left unchanged.
                if (!description.isBlank()) {
                    // The ad's description is overwritten with the translation, and the
                    // translation control is set to DisabledAvailability.
                    val adDescription = holder.ad as Ad
                    adDescription.description = description
                    val descriptionView = holder.refresher as AdDescriptionView
                    descriptionView.binding.translationView.setStatus(DisabledAvailability)
                } else {
                    (holder.refresher as AdDescriptionView).setTranslationVisible(false)
                }
            }
        }
    }

    /**
     * Kinds 4, 7 and 9 do nothing on completion.
     */
    override fun p() {
        when (kind) {
            0 -> {
                ((target as GoogleSignInHandler).view as LoadableView).hideLoading()
            }
            1 -> {
                (target as PickerViewModel).loadingState.value = false
            }
            // Forwards completion to the a of the Ij.c_2 target.
            2 -> {
                (target as Ij.c_2).a.p()
            }
            3 -> {
                (target as Nj.K_2).g.p()
            }
            4 -> {}
            // Completion and errors go into the same queue as values, as the markers of
            // NotificationLite, so a reader sees all three signals in arrival order.
            5 -> {
                // The same unbounded queue accepts the completed marker, so it always arrives
                // after every value already offered.
                @Suppress("UNCHECKED_CAST")
                (target as LinkedBlockingQueue<Any>).offer(NotificationLite.completed())
            }
            6 -> {
                (target as SerializedObserver<Any?>).onCompleted()
            }
            7 -> {}
            // Clears adDetailTask once the lookup finishes, the same as onError does.
            8 -> {
                AppLogger.debug("WebViewPublishFragment", "url resolver onCompleted!")
                (target as WebViewPublishFragment).adDetailTask = null
            }
            9 -> {
            }
            // Only hides loading; the intent was already started from q.
            10 -> {
                (target as ContactAdvertiserMessagingFragment).hideLoading()
            }
            else -> {
                (target as SessionAuthenticator).bindAdDescription()
            }
        }
    }

    /**
     * Each kind clears whatever loading state it set, so no spinner is left running after a
     * failure.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            0 -> {
                val handler = target as GoogleSignInHandler
                // Unlike ResultObserver, the failure event is tracked before the sign-out and
                // before the error is shown.
                AnalyticsManager.instance.track(SignInFailedEvent(entryPoint = handler.sourceTag))
                (handler.accountService as GoogleSignInHelper).signOut()
                (handler.view as LoadableView).hideLoading()
                (handler.view as LoadableView).onError(error)
            }
            1 -> {
                // Logs the error and stops loading, but leaves errorState unchanged.
                AppLogger.logException("NumericPickerOnSelectDelegate", error)
                (target as PickerViewModel).loadingState.value = false
            }
            2 -> {
                (target as Ij.c_2).a.onError(error)
            }
            3 -> {
                (target as Nj.K_2).g.onError(error)
            }
            4 -> {
                val handler = target as DelegatingHandler
                handler.onError(error)
            }
            5 -> {
                val err = NotificationLite.error(error)
                @Suppress("UNCHECKED_CAST")
                (target as LinkedBlockingQueue<Any>).offer(err)
            }
            6 -> {
                (target as SerializedObserver<Any?>).onError(error)
            }
            7 -> {
                // Nulls for both count and label reset the button after a failure.
                SearchFilterUtils.updateButton((target as SearchLifecycleObserver).button, null, null)
            }
            8 -> {
                AppLogger.logError("WebViewPublishFragment", "url resolver onError!", error)
                val fragment = target as WebViewPublishFragment
                fragment.adDetailTask = null
                // The dialog needs the fragment's activity, and the !! throws NullPointerException
                // if the fragment has been detached.
                val dialog = MaterialAlertDialogBuilder(fragment.activity!!)
                dialog.setMessage(R.string.error_cant_retrieve_your_ad)
                dialog.setPositiveButton(android.R.string.ok, null)
                dialog.setCancelable(false)
                dialog.create().show()
            }
            9 -> {
                // The error is only logged, and no notification is sent.
                AppLogger.logThrowable("SyncManager", error)
            }
            10 -> {
                (target as ContactAdvertiserMessagingFragment).hideLoading()
                AppLogger.logThrowable("ContactAdvertiserLastMessageFragment", error)
            }
            else -> {
                // Dismisses the translate dialog first, then shows a dialog that cannot be
                // canceled and closes only through its OK button.
                val holder = target as SessionAuthenticator
                (holder.refresher as AdDescriptionView).dismissTranslateDialog()
                val descriptionView = holder.refresher as AdDescriptionView
                val dialog = MaterialAlertDialogBuilder(descriptionView.context!!)
                val title = descriptionView.context.getString(R.string.dialog_attention_title)
                dialog.setTitle(title)
                dialog.setMessage(descriptionView.context.getString(R.string.error_cant_retrieve_your_ad))
                dialog.setCancelable(false)
                dialog.setPositiveButton(android.R.string.ok, null)
                dialog.create().show()
            }
        }
    }
}
