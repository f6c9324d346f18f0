/*
 * Routes results, photo gallery events and window insets from screens opened by the ad detail
 * fragment back into its AdDetailPresenter. One class fills several listener roles, and the kind
 * fixed at construction decides in onResult which result type is expected and which presenter
 * update runs, so each instance must only receive results of its own kind. Most branches cast
 * fragment.presenter() to AdDetailPresenter and then use the presenter's fragment reference to
 * show messages. Any kind without its own branch, such as 6 to 8, hands a ResultData to the
 * fragment's one-tap sign-in wrapper.
 */
package ad.detail.presenter2

import activityresult.ResultCallback
import activityresult.ResultData
import admapper.AdAnalyticsMapper
import analytics.EventSource
import android.app.Activity
import android.view.View
import contact.ContactResult
import detailsection.DetailSection
import feedback.MessageHolder
import insets.InsetsListener
import insets.ViewInsets
import insets.ViewInsetsHelper
import it.mivenia.android.widget.LockableNestedScrollView
import loginflow.LoginFlowResult
import messagebar.MessageBar
import notes.NoteResult
import photoresult.PhotoViewerResult
import photoviewer.PhotoClickListener
import photoviewer.PhotoPageListener
import report.ReportResult
import reportview.ReportButton
import savead.EditAdResult
import savead.SaveAdResult
import support.DualHolder
import textutil.TextChecks
import app.ads.analytics.AdPosition
import tracking.NoteSavedEvent
import trackingmapper.AdTrackingMapper
import uiutil.AdSavedMessage
import uiutil.AdUpdatedMessage
import uiutil.ReportSentMessage
import app.search.ui.SelfRemovingLayoutListener
import userflow.UserFlowResult

class AdDetailCallbacks(
    val fragment: AdDetailFragment,
    val kind: Int,
) : ResultCallback, InsetsListener, PhotoPageListener, PhotoClickListener {
    /**
     * Records the swiped gallery page on the presenter as selectedPhotoPosition.
     */
    override fun onPhotoPageChanged(position: Int) {
        (fragment.presenter() as AdDetailPresenter).selectedPhotoPosition = position
    }

    /**
     * Each cast throws ClassCastException if the result does not match the kind; kinds 0, 1, 2, 4,
     * 9 and the fallback also need a non-null result, while kinds 3, 5, 10 and 11 accept null and
     * then do nothing.
     */
    override fun onResult(result: Any?) {
        val fragment = fragment

        when (kind) {
            // Login and user flows refresh the user state only on success; a failed or cancelled
            // flow leaves the screen unchanged.
            0 -> if ((result as LoginFlowResult).isSuccess) {
                (fragment.presenter() as AdDetailPresenter).refreshUserState()
            }

            1 -> if ((result as UserFlowResult).didSucceed) {
                (fragment.presenter() as AdDetailPresenter).refreshUserState()
            }

            2 -> {
                val saveResult = result as SaveAdResult
                if (saveResult.messageSent) {
                    val presenter = fragment.presenter() as AdDetailPresenter
                    // Submits PresenterTask kind 1 to the presenter's actions, then notifies
                    // savedAdListener with the current ad before passing AdSavedMessage to the
                    // fragment helper.
                    presenter.actions.submit(PresenterTask(presenter, 1))
                    val ad = presenter.ad
                    presenter.savedAdListener.onAdChanged(ad)
                    val adFragment = presenter.fragment
                    android.support.v4.media.session.a_2.I(adFragment, AdSavedMessage)
                }
            }

            3 -> {
                val noteResult = result as NoteResult?
                if (noteResult != null) {
                    val presenter = fragment.presenter() as AdDetailPresenter
                    val note = noteResult.notes
                    // Null is stored on the presenter as an empty string, but the raw, possibly
                    // null value goes to the note view, the flag check and the result intent.
                    presenter.note = note.orEmpty()

                    val adFragment = presenter.fragment
                    adFragment.noteView?.setNote(note)

                    // Flag bit 4 is added once, when the note has text and the bit is not yet set;
                    // nothing here clears it when the note is emptied.
                    if (TextChecks.hasText(note) && (presenter.flags and 4) == 0) {
                        presenter.addFlag(4)
                    }

                    val id = presenter.ad.id

                    // The note and ad id go on the fragment's result intent with RESULT_OK, so the
                    // caller receives the latest note even when it did not change.
                    val resultIntent = adFragment.resultIntent
                    resultIntent.putExtra("note", note).putExtra("ad_id", id)
                    adFragment.requireActivity().setResult(Activity.RESULT_OK, resultIntent)

                    // A bar appears only when the note changed: an empty note uses one string
                    // resource and style 0, a non-empty note another resource and style 1, both
                    // with duration argument -1.
                    if (noteResult.hasNoteChanged) {
                        val holder: MessageHolder = if (note.isNullOrEmpty()) {
                            val bar = MessageBar.make(adFragment.requireView(), 2131952481, -1)
                            val styled = DualHolder(bar, bar.view)
                            styled.applyStyle(0)
                            MessageHolder(styled)
                        } else {
                            val bar = MessageBar.make(adFragment.requireView(), 2131952482, -1)
                            val styled = DualHolder(bar, bar.view)
                            styled.applyStyle(1)
                            MessageHolder(styled)
                        }

                        // Keeping the holder on the fragment lets AdDetailSupplier kind 2 dismiss
                        // this bar later.
                        adFragment.messageHolder = holder
                        (holder.bar as MessageBar).show()
                    }

                    // The note save is tracked with the result's opening point and
                    // EventSource.AdDetail whether or not the note changed.
                    val trackingInfo = AdTrackingMapper.toAdInfo(presenter.ad)
                    val analyticsData = AdAnalyticsMapper.toAnalyticsData(presenter.ad)
                    presenter.tracker.track(
                        NoteSavedEvent(
                            noteResult.openingPoint,
                            trackingInfo,
                            analyticsData,
                            EventSource.AdDetail
                        )
                    )
                }
            }

            4 -> {
                // After a sent report the report section's button is disabled.
                val reportResult = result as ReportResult
                if (reportResult.sent) {
                    val presenter = fragment.presenter() as AdDetailPresenter
                    val adFragment = presenter.fragment
                    android.support.v4.media.session.a_2.I(adFragment, ReportSentMessage)
                    (presenter.reportSection.button as ReportButton).isEnabled = false
                }
            }

            5 -> {
                val photoResult = result as PhotoViewerResult?
                if (photoResult != null) {
                    // Both gallery positions come back in one intent and are applied
                    // independently; -1, or a missing extra, skips that gallery. Example:
                    // photo_start_position 3 with no floor plan extra moves only the main gallery
                    // to image 3.
                    val data = photoResult.intent
                    if (data != null) {
                        val position = data.getIntExtra("photo_start_position", -1)
                        if (position != -1) {
                            val presenter = fragment.presenter() as AdDetailPresenter
                            presenter.fragment.binding().gallery.setCurrentImage(position)
                        }
                    }

                    if (data != null) {
                        val position = data.getIntExtra("floor_plans_start_position", -1)
                        if (position != -1) {
                            val presenter = fragment.presenter() as AdDetailPresenter
                            // When floorPlansGallery is null, the returned position is dropped.
                            presenter.fragment.floorPlansGallery?.setCurrentImage(position)
                        }
                    }
                }
            }

            9 -> if ((result as VisitRequestResult).isSuccessful) {
                (fragment.presenter() as AdDetailPresenter).onVisitRequestCompleted()
            }

            // Contact and edit results both notify savedAdListener with the current ad and show
            // AdUpdatedMessage, but only when a result was returned.
            10 -> if (result as ContactResult? != null) {
                val presenter = fragment.presenter() as AdDetailPresenter
                presenter.savedAdListener.onAdChanged(presenter.ad)
                android.support.v4.media.session.a_2.I(fragment, AdUpdatedMessage)
            }

            11 -> if (result as EditAdResult? != null) {
                val presenter = fragment.presenter() as AdDetailPresenter
                presenter.savedAdListener.onAdChanged(presenter.ad)
                android.support.v4.media.session.a_2.I(fragment, AdUpdatedMessage)
            }

            else -> {
                val activityResult = result as ResultData
                fragment.oneTapSignInWrapper.onActivityResult(activityResult)
            }
        }
    }

    /**
     * The tapped position is ignored; any photo tap opens the PHOTOS section with
     * AdPosition.Photo.
     */
    override fun onPhotoClicked(position: Int) {
        (fragment.presenter() as AdDetailPresenter).onSectionClicked(DetailSection.PHOTOS, AdPosition.Photo)
    }

    override fun onApplyInsets(view: View, insets: ViewInsets): ViewInsets {
        val fragment = fragment
        // The cast requires the content scroll view to be a LockableNestedScrollView.
        val scrollView: View = fragment.binding().content.scrollView as LockableNestedScrollView

        val observer = scrollView.viewTreeObserver
        // A new layout listener of kind 3 is attached on every insets pass, before the insets are
        // delegated to ViewInsetsHelper.
        observer.addOnGlobalLayoutListener(SelfRemovingLayoutListener(observer, scrollView, fragment, 3))

        return ViewInsetsHelper.applyInsets(view, insets)
    }
}
