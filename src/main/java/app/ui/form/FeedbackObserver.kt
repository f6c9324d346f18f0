/*
 * Receives use case callbacks for the contact form, with mode 0 for the stored privacy consent and
 * any other mode for the lead send. Mode 0 ticks the checkbox from the Boolean result and ignores
 * errors. The send mode hides loading on result or error and forwards errors to the form's
 * onError. On success it returns RESULT_OK with the ad position and id, then closes the screen.
 */
package app.ui.form

import android.app.Activity
import android.content.Intent
import app.contact.ContactFragment
import app.contact.ContactPresenter
import app.rx.Emitter
import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity

class FeedbackObserver(private val presenter: ContactPresenter, private val mode: Int) : Emitter<Any?>() {
    override fun onResult(result: Any?) {
        when (mode) {
            0 -> {
                (presenter.view as AbstractFeedbackFragment<*>).binding.privacyCheckBox.setChecked(result as Boolean)
            }
            else -> {
                val view = presenter.view
                (view as AbstractFeedbackFragment<*>).hideLoading()
                val contactFragment = view as ContactFragment
                val resultListener = contactFragment.resultListener
                // A set result listener must be a BookVisitActivity, which finishes with the
                // result. Otherwise the fragment's own activity goes back through its dispatcher,
                // a step skipped when the fragment is detached.
                if (resultListener != null) {
                    val activity = resultListener as BookVisitActivity
                    val intent = Intent()
                    intent.putExtra("ad_position_args", activity.contactArguments.adPosition)
                    intent.putExtra("ad_id_args", activity.contactArguments.adId)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else {
                    val activity = contactFragment.activity
                    if (activity != null) {
                        val intent = Intent()
                        intent.putExtra("ad_position_args", contactFragment.contactArgs.adPosition)
                        intent.putExtra("ad_id_args", contactFragment.contactArgs.adId)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        when (mode) {
            0 -> return
            else -> {
                val view = presenter.view
                (view as AbstractFeedbackFragment<*>).hideLoading()
                (view as AbstractFeedbackFragment<*>).onError(throwable)
            }
        }
    }

    override fun onComplete() {
    }

    /**
     * Only mode 1 shows loading, whereas results and errors treat every non-zero mode as the send.
     */
    override fun onLoading() {
        when (mode) {
            1 -> (presenter.view as AbstractFeedbackFragment<*>).showLoading()
            else -> return
        }
    }
}
