/*
 * One Emitter class serves several presenter requests, and mode picks which handling runs in each
 * callback. Mode 0 tracks the current search and 1 shows the rater dialog. Mode 2 drives the
 * ad-localization progress dialog and 3 toggles the messages badge. Any other mode treats the
 * result as an ApiCallResponse and updates the preferences. Each branch casts the result to the
 * type it expects, so pairing a mode with the wrong result type throws ClassCastException.
 */
package app.presentation

import app.reactive.Emitter

import android.app.ProgressDialog
import android.content.Context

import app.image.ImageLoader
import app.logging.AppLogger
import app.rater.AppRaterAlertDialogFragment
import app.review.AppReviewInfo
import it.mivenia.android.data.api.ApiCallResponse

import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidLoginError
import it.mivenia.android.profile.data.UserNotRegisteredError
import it.mivenia.android.search.data.entity.Search

/**
 * Collects callbacks as an [Emitter], selected by [mode].
 */
class MainPresenterCallbacks(val host: MainPresenter, private val mode: Int) : Emitter<Any>() {

    override fun onSuccess(result: Any) {
        when (mode) {
            0 -> {
                val search = result as Search
                host.currentSearch = search
            }
            1 -> {
                val appReviewInfo = result as AppReviewInfo
                // The review info is only cast, which checks its type, before the rater dialog is
                // shown under a fixed tag.
                AppRaterAlertDialogFragment().show(
                    host.activity.supportFragmentManager,
                    "AppRaterDialogFragment"
                )
            }
            2 -> {
                (result as Number).toInt()
            }
            3 -> {
                // A count of 3 sets the messages badge, and 0 or any negative count removes it.
                val count = (result as Number).toInt()
                if (count > 0) host.activity.setBadge(R.id.menu_item_messages)
                else host.activity.removeBadge(R.id.menu_item_messages)
            }
            else -> {
                result as ApiCallResponse<*>
                with(host) {
                    // searchOpened is checked first, so if both flags are true only searchOpened
                    // is reset and menuOpened stays true for the next response.
                    when {
                        searchOpened -> {
                            searchOpened = false
                            preferences.update(true, true)
                        }
                        menuOpened -> {
                            preferences.update(true, true)
                            menuOpened = false
                        }
                        else -> preferences.update(true, false)
                    }
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        when (mode) {
            0 -> {
                // A failed search clears the stored search, so host.currentSearch is null rather
                // than stale.
                host.currentSearch = null
            }
            1 -> AppLogger.logException("MainPresenter", error)
            2 -> {
                AppLogger.logError("MainPresenter", "Failed to localize ads", error)
                (host.activity.localizeAdsDelegate.feedbackIndefinite as ProgressDialog).apply {
                    if (isShowing) dismiss()
                }
            }
            3 -> AppLogger.logError(
                "MainPresenter",
                "Error when retrieving push count",
                error
            )
            else -> when (error) {
                is InvalidLoginError, is UserNotRegisteredError, is EmailPendingError -> {
                    // Session errors show the email-confirmation message for EmailPendingError and
                    // the expired-session message for the other two. Both badges are then cleared
                    // and profileStore is executed with null.
                    val feedbackMessage = (error as? EmailPendingError)?.let {
                        R.string.validation_email_not_confirmed
                    } ?: R.string.profile_card_expired_session
                    with(host.activity) {
                        showFeedbackBar(feedbackMessage)
                        removeBadge(R.id.menu_item_messages)
                        removeBadge(R.id.menu_item_profile)
                    }
                    host.profileStore.execute(null)
                }
                else -> {
                    // EmailPendingError is already handled by the branch above, so this branch
                    // always resolves to the expired-session message.
                    val errorMessage = (error as? EmailPendingError)?.let {
                        R.string.validation_email_not_confirmed
                    } ?: R.string.profile_card_expired_session
                    host.activity.showFeedbackBar(errorMessage)
                }
            }
        }
    }

    override fun showLoading() {
        when (mode) {
            // Only mode 2 has a loading indicator; every other mode ignores showLoading and
            // hideLoading.
            2 -> {
                (host.activity.localizeAdsDelegate.feedbackIndefinite as ProgressDialog).show()
            }
        }
    }

    override fun hideLoading() {
        when (mode) {
            2 -> {
                (host.activity.localizeAdsDelegate.feedbackIndefinite as ProgressDialog).apply {
                    if (isShowing) dismiss()
                }
                // The image cache is cleared every time mode 2 finishes loading.
                ImageLoader.clearCache(host.activity.localizeAdsDelegate.context as Context)
            }
        }
    }
}
