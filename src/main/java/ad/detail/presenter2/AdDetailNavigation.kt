/*
 * Builds the two ways into ad detail: an Intent that starts AdDetailActivity, and a ready
 * AdDetailFragment carrying an argument Bundle. Both builders write shared values under the same
 * string keys, so a key renamed in one builder must also be renamed in the other.
 */
package ad.detail.presenter2

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.search.tabs.ContactOrigin
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

class AdDetailNavigation {

    companion object {

        /**
         * Generates an intent data to start the ad detail activity.
         */
        fun newIntent(context: Context,
                      ad: Ad?,
                      saveStatus: Int?,
                      imagePosition: Int? = null,
                      deeplink: String? = null,
                      adPageNumber: Int? = null,
                      origin: ContactOrigin? = null,
                      entryPoint: EntryPoint?): Intent {

            val intent = Intent(context, AdDetailActivity::class.java)
            intent.putExtra("ad_detail", ad)
            intent.putExtra("ad_detail_status", saveStatus)
            // The intent path always stores a null note and a false stub flag, and it sets no
            // modal flag; only newArguments carries a description and isModal.
            intent.putExtra("ad_detail_note", null as String?)
            intent.putExtra("ad_detail_image_position", imagePosition)
            intent.putExtra("ad_detail_deeplink", deeplink)
            intent.putExtra("ad_detail_stub_ad", false)
            // The casts to Parcelable? pick the Parcelable overload of putExtra, so entryPoint and
            // origin must be Parcelable at runtime or the cast throws ClassCastException.
            intent.putExtra(
                "entry_point",
                entryPoint as Parcelable?
            )
            intent.putExtra("ad_detail_page_number", adPageNumber)
            intent.putExtra("ad_detail_origin", origin as Parcelable?)
            return intent
        }

        /**
         * Creates the ad detail fragment with its arguments.
         */
        fun newArguments(ad: Ad?,
                         saveStatus: Int?,
                         description: String?,
                         imagePosition: Int?,
                         deeplink: String?,
                         stubAd: Boolean,
                         adPageNumber: Int?,
                         origin: ContactOrigin?,
                         isModal: Boolean,
                         entryPoint: EntryPoint?): AdDetailFragment {

            val detail = AdDetailFragment()
            // bundleOf picks the Bundle put method from each value's runtime type, stores nulls as
            // null entries, and throws IllegalArgumentException for a type a Bundle cannot hold.
            val arguments = bundleOf(
                "ad_detail" to ad,
                "ad_detail_status" to saveStatus,
                "ad_detail_note" to description,
                "ad_detail_image_position" to imagePosition,
                "ad_detail_page_number" to adPageNumber,
                "ad_detail_origin" to origin,
                "entry_point" to entryPoint,
                "ad_detail_deeplink" to deeplink,
                "ad_detail_stub_ad" to stubAd,
                "ad_detail_is_modal" to isModal,
            )

            detail.setArguments(arguments)
            return detail
        }
    }
}
