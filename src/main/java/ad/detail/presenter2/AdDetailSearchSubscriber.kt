/*
 * Serves two unrelated flows from one Subscriber, picked by the private type code that each public
 * constructor fixes. The AdDetailPresenter constructor opens a messaging thread and falls back to
 * opening the contact on failure. The MainPresenter constructor records the emitted search, then
 * saves the payload search and relaunches on completion. Each callback casts target, payload and
 * the emitted value according to that code, so the emitted item type must match the constructor
 * used.
 */
package ad.detail.presenter2

import android.os.Parcelable
import app.logging.AppLogger
import contact.ContactArguments
import app.mvp.Subscriber
import app.presentation.MainPresenter
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailSlidingActivity
import it.mivenia.android.search.data.entity.Search
import java.io.IOException
import messaging2.MessagingThread
import user.tracking.EntryPoint

// type 0 opens the messaging thread of an ad contact, type 1 stores a recent search and launches it
class AdDetailSearchSubscriber private constructor(
    private val type: Int,
    private val target: Any,
    private val payload: Parcelable,
) : Subscriber<Any>() {

    /**
     * Type 0 keeps the contact arguments as payload, but they are only read in onError, as the
     * fallback for opening the contact directly.
     */
    constructor(presenter: AdDetailPresenter, contactArguments: ContactArguments) :
        this(0, presenter, contactArguments)

    /**
     * Type 1 keeps the search as payload, and onCompleted writes it to the saved search store.
     */
    constructor(presenter: MainPresenter, search: Search, entryPoint: EntryPoint) :
        this(1, presenter, search)

    override fun onCompleted() {
        when (type) {
            // Completion only hides loading; the thread screen is started in onNext.
            0 -> (target as AdDetailPresenter).fragment.hideLoading()
            else -> {
                val presenter = target as MainPresenter
                try {
                    val editor = presenter.savedSearchStore.openSession()
                    val search = payload as Search
                    // use closes the session even when update throws; an IOException is only
                    // logged, and the launch below still runs.
                    editor.use { it.update(search, search.syncData) }
                } catch (e: IOException) {
                    AppLogger.logWarning("MainPresenter", e)
                }
                // Launches lastSearch, which onNext replaced with the emitted search if one
                // arrived; with no emission the previous lastSearch is relaunched.
                presenter.launchSearch(presenter.lastSearch, presenter.searchOrigin, presenter.searchMode, null)
            }
        }
    }

    override fun onError(e: Throwable) {
        when (type) {
            0 -> {
                AppLogger.logException("AdDetailPresenter", e)
                val presenter = (target as AdDetailPresenter)
                val contactAdvertiserDelegate = presenter.contactAdvertiserDelegate
                // The fallback only runs when the delegate is a ContactOpener; loading is hidden
                // in every case.
                if (contactAdvertiserDelegate is ContactOpener) {
                    contactAdvertiserDelegate.openContact(payload as ContactArguments)
                }
                presenter.fragment.hideLoading()
            }
            else -> AppLogger.error("MainPresenter", "Error when launching search ", e)
        }
    }

    override fun onNext(t: Any) {
        when (type) {
            0 -> {
                val thread = t as MessagingThread
                val presenter = (target as AdDetailPresenter)
                val context = presenter.fragment.context

                // A null context means the fragment is not attached, and then no thread is
                // started.
                if (context != null) {
                    val intent = MessagingThreadDetailSlidingActivity.threadIntent(context, thread)
                    presenter.fragment.startThread(intent)
                }
            }
            else -> {
                val search = t as Search
                AppLogger.debug(
                    "MainPresenter",
                    "New recent search saved successfully with name: %s, with id %d",
                    search.name,
                    search._id
                )
                (target as MainPresenter).lastSearch = search
            }
        }
    }
}
