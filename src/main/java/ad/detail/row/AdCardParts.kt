package ad.detail.row

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.listing.AdCardView
import homepage.AdInfoCardBinding

/*
 * The views of the ad card's layout (AdCardView), under the names that the list of the ad's
 * detail ([MultiTypeAdapter]) gives them: AdInfoCardBinding keeps them under shared field names.
 */

/** The icon that tells the ad has a description. */
internal val AdInfoCardBinding.descriptionIcon: ImageView get() = tableLayout as ImageView

/** The price line of the card. */
internal val AdInfoCardBinding.priceLabelView: TextView get() = subtitleView

/** The caption line of the card. */
internal val AdInfoCardBinding.captionView: TextView get() = listView as TextView

/** Hides the caption line of the card, keeping its space. */
internal fun AdCardView.hideCaption() {
    binding.captionView.visibility = View.INVISIBLE
}

/** The e-mail address of the advertiser, as the ad's extra data gives it. */
internal val it.mivenia.android.ad.domain.model.Ad.contactEmail: String?
    get() = extras?.get("email")?.toString()
