package app.drawing

import android.content.res.TypedArray
import ad.listing.card.InfraListingViewHolder
import app.carousel.ImmoFlagCarousel
import androidx.lifecycle.SavedStateHandle
import areaagency.AreaAgencyModel
import adreport.AdReportErrorViewModel
import adreport.ReportConsentStore
import adreport.ReportErrorsFragment
import it.mivenia.android.media.gallery.GalleryView
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import it.mivenia.android.onboarding.presentation.createViewModel

/**
 * The callbacks that screens hand to their views; [kind] picks the one that runs, and [target] is
 * the screen or view it runs on:
 * - 16: the view model of an ad's error report ([ReportErrorsFragment]), made from the saved state
 *   handle with the ad that the screen was opened on;
 * - 21: the gallery's selected item changed: its thumbnail is selected and scrolled into view;
 * - 24: the carousel of the agencies' flags reads its background drawables from the typed array;
 * - 31: an agency of the area's list was tapped: the list's holder hands it on with its position.
 */
class MultiLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        16 -> {
            val fragment = target as ReportErrorsFragment
            val handle = p1 as androidx.lifecycle.SavedStateHandle
            val context = fragment.requireContext()
            // The screen hands the ad on under its extras' keys; the view model reads them as its route's.
            val args = fragment.requireArguments()
            if (!handle.contains("ad_id")) handle["ad_id"] = args.getString("extra_ad_id")
            if (!handle.contains("ad_rty")) handle["ad_rty"] = args.getString("extra_ad_rty")
            // The error types and the report go to the services' error-report calls, on the b2c services.
            val api = app.common.util.NetworkUtils.createRetrofit(
                app.common.util.NetworkUtils.getMainRetrofit().baseUrl().toString(),
                app.common.util.NetworkUtils.getHttpClient()
            ).create(app.errorreporting.ErrorReportApi::class.java)
            val service = app.ad.ObjectHolder(api)
            val consents = ReportConsentStore(context)
            AdReportErrorViewModel(
                helpers.ActionBarHelper.getUserManager(context),
                io.sentry.internal.debugmeta.c_2(service, kotlinx.coroutines.Dispatchers.IO),
                app.common2.CrashReportHandler(service),
                app.map.search2.WorkHelper(consents),
                app.map.search2.ComponentWrapper(kotlinx.coroutines.Dispatchers.IO, consents),
                handle,
            )
        }
        21 -> (target as GalleryView).scrollToItem(p1 as Int, true)
        24 -> {
            val backgrounds = p1 as TypedArray
            // Empty entries read as 0, which the carousel treats as no background.
            (target as ImmoFlagCarousel).backgroundDrawableResIds =
                IntArray(backgrounds.length()) { backgrounds.getResourceId(it, 0) }
        }
        31 -> {
            val holder = target as InfraListingViewHolder
            holder.onAgencyClick(p1 as AreaAgencyModel, holder.bindingAdapterPosition)
        }
        // The onboarding screen's view model, built on the saved state handle that it is given.
        46 -> (target as OnBoardingActivity).createViewModel(p1 as SavedStateHandle)
        else -> throw IllegalArgumentException("No callback of kind $kind")
    }
}
