package presenters

import android.content.Context
import app.auth.callbacks.SwitchingObserver
import app.login.UserManager
import common.LoadingView
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import messaging.MessagingProvider
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The presenter of the screen that shows the user's last messaging thread with an advertiser
 * ([view]): it loads the whole thread to continue the conversation in it.
 */
class ContactAdvertiserMessagingPresenter(val view: LoadingView) {

    /**
     * Loads the thread [threadId] of the signed-in user while [view] shows its loading; the thread
     * opens once loaded (SwitchingObserver kind 10), and a failure only hides the loading.
     */
    fun openThread(context: Context, threadId: String): Subscription {
        view.showLoading()
        val userManager = UserManager(context)
        return Observable.fromCallable {
            val user = userManager.getCurrentUser() ?: throw IllegalStateException("Invalid user")
            val repository = MessagingProvider.createFromService(MessagingProvider.getService())
            when (val result = repository.loadThread(user, threadId)) {
                is SuccessResult -> result.data
                is ErrorResult -> throw result.exception
                else -> throw IllegalStateException("Unknown result $result")
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SwitchingObserver(view, 10))
    }
}
