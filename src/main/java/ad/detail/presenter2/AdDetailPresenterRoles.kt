package ad.detail.presenter2

import adreport.AdReportErrorView
import android.support.v4.media.session.a_2
import androidx.annotation.DrawableRes
import app.logging.AppLogger
import app.search.ui.VisitRequestSent
import app.search3.SearchSyncTask
import app.tracking.TrackingDelegate
import com.google.android.material.button.MaterialButton
import country.CountryHelper
import features.SectionNavigator
import it.mivenia.android.R
import it.mivenia.android.ad.domain.model.Ad
import ui.view.ActionButtonView
import user.tracking.AnalyticsManager

/*
 * The ad detail presenter's parts, and those of its collaborators, under the names that the
 * screen's callbacks, subscribers and menu (AdDetailSubscriber, AdDetailCallbacks,
 * DetailMenuProvider) give them.
 */

/** Sets the menu's saved and hidden states: the same as [AdDetailPresenter.updateMenuState]. */
fun AdDetailPresenter.updateMenuFlags(flags: Int?, openReturns: Boolean) = updateMenuState(flags, openReturns)

/** Binds the full ad and prompts the one-tap sign-in: the same as [AdDetailPresenter.showAdDetails]. */
fun AdDetailPresenter.bindAndPromptOneTap() = showAdDetails()

/** The holder of the detail's context ([AdDetailPresenter.countryHelper]). */
val AdDetailPresenter.galleryCoordinator: CountryHelper
    get() = countryHelper

/** The store that the detail logs its visits in ([AdDetailPresenter.adDetailVisitLoggedDelegate]). */
val AdDetailPresenter.pageSource: TrackingDelegate
    get() = adDetailVisitLoggedDelegate

/** The request that tells the search service which ad of its results was viewed. */
val AdDetailPresenter.viewTracker: SearchSyncTask
    get() = searchSync

/** Told when the ad shown changes (saved, contacted, edited): the screen itself. */
val AdDetailPresenter.savedAdListener: SectionNavigator
    get() = fragment

/** The section that reports an error in the ad, found by the id that the screen gives it. */
val AdDetailPresenter.reportSection: AdReportErrorView
    get() = fragment.requireView().findViewById(2131362330)

/** A visit of the ad was requested: the screen tells the user that the request was sent. */
fun AdDetailPresenter.onVisitRequestCompleted() = a_2.I(fragment, VisitRequestSent.INSTANCE)

/** Sets the search that the ad was opened from; returns this task, to be executed. */
fun SearchSyncTask.setSearchId(searchId: Long): SearchSyncTask = apply { this.searchId = searchId }

/** Sets the time of the results page that the ad was opened from (kind 0 reads it as a Long). */
fun SearchSyncTask.setPageToken(pageToken: Any?): SearchSyncTask = apply { this.pageToken = pageToken }

/** Hands the shown ad's tracking parameters (its webservices query) to every tracker. */
fun AnalyticsManager.record(ad: Ad) = sendParams(ad.trackingParams as Map<*, *>?)

/** Logs the visit of the detail of [ad], as the detail's visit log (a plain tracking stand-in). */
fun TrackingDelegate.record(ad: Ad) = AppLogger.debug("TrackingDelegate", "ad detail visited: %s", ad.id)

/** Shows the drawable [resId] as the icon of the menu's action button. */
fun ActionButtonView.setIcon(@DrawableRes resId: Int) = (binding.contentView as MaterialButton).setIconResource(resId)

/** The button of the report section that sends the report. */
val AdReportErrorView.button: MaterialButton
    get() = findViewById(R.id.adDetailReportSendButton)
