/*
 * Holds the views of an ad card so callers reach them through fields instead of repeated lookups.
 * bind takes the inflated card root, finds each child by id and passes the results to the private
 * constructor. The texts under the gallery are grouped into a nested Info object, reached through
 * info. The binding keeps no state besides these references, and getRoot hands back the same card
 * that bind received.
 */
package homepage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import it.mivenia.android.R
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView
import it.mivenia.android.widget.AnimatedCheckableFloatingActionButton
import it.mivenia.android.widget.CheckableFloatingActionButton
import it.mivenia.android.widget.DiscountedPriceView
import it.mivenia.android.widget.GalleryCounterView

/**
 * Views of an ad card (layout ad_card_view): the gallery with its counter and preview images,
 * the badges, the save, hide and note actions, the contact buttons, and the [info] block with the
 * prices and texts.
 */
class AdCardBinding private constructor(
    @JvmField val cardView: MaterialCardView,
    @JvmField val actionSave: AnimatedCheckableFloatingActionButton,
    @JvmField val actionBlacklist: CheckableFloatingActionButton,
    @JvmField val actionNote: View,
    @JvmField val contactButtonsLayout: AdDetailAdvertiserContactButtons,
    @JvmField val fabContainer: View,
    @JvmField val listingsLviewGallery: ViewPager2,
    @JvmField val listingsLviewImageContainer: View,
    @JvmField val listingsLviewLoading: View,
    @JvmField val listingsLviewCounter: GalleryCounterView,
    @JvmField val listingsLviewDefaultImage: ImageView,
    @JvmField val listingsLviewContactFirstcontact: TextView,
    @JvmField val listingsLviewBadge: TextView,
    @JvmField val listingsLviewNew: TextView,
    @JvmField val listingsGroup: View,
    @JvmField val listingsLviewImage2: ImageView,
    @JvmField val listingsLviewImage3: ImageView,
    @JvmField val listingsLviewImage4: ImageView,
    @JvmField val newConstructionFlag: View,
    @JvmField val expiredImageView: View,
    @JvmField val info: Info,
) : ViewBinding {

    /**
     * Returns the root as MaterialCardView rather than View, so callers can use card methods
     * without a cast.
     */
    override fun getRoot(): MaterialCardView = cardView

    /**
     * The texts of the card under its gallery: price, discount, typology and address, details
     * and note.
     */
    class Info(
        @JvmField val infoContainer: ConstraintLayout,
        @JvmField val flowTagsStartGroup: Flow,
        @JvmField val listingsLviewSubheader: View,
        @JvmField val listingsLviewProtagonist: TextView,
        @JvmField val listingsLviewMetadata: AdDetailInfoView,
        @JvmField val listingsLviewPrice: TextView,
        @JvmField val discountPrice: DiscountedPriceView,
        @JvmField val noteView: TextView,
        @JvmField val expiredInfoView: View,
    )

    /**
     * The constructor is private, so bind here is the only way to create an AdCardBinding, and
     * each instance holds all of its views.
     */
    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): AdCardBinding {
            // T is inferred from the constructor parameter that each call fills, so one helper
            // serves every view type. The search covers the root's descendants, and a null result
            // becomes the exception instead of a null field.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Kotlin evaluates the arguments left to right, so the root cast runs first: a root
            // that is not a MaterialCardView fails with ClassCastException before any lookup. The
            // lookups then follow this list, and once one fails, none of the ids after it is
            // looked up, including all of Info's. For example, a layout lacking listingsLviewBadge
            // throws after the first eleven lookups succeed, naming that id.
            return AdCardBinding(
                root as MaterialCardView,
                required(R.id.actionSave),
                required(R.id.actionBlacklist),
                required(R.id.actionNote),
                required(R.id.contactButtonsLayout),
                required(R.id.fabContainer),
                required(R.id.listingsLviewGallery),
                required(R.id.listingsLviewImageContainer),
                required(R.id.listingsLviewLoading),
                required(R.id.listingsLviewCounter),
                required(R.id.listingsLviewDefaultImage),
                required(R.id.listingsLviewContactFirstcontact),
                required(R.id.listingsLviewBadge),
                required(R.id.listingsLviewNew),
                required(R.id.listingsGroup),
                required(R.id.listingsLviewImage2),
                required(R.id.listingsLviewImage3),
                required(R.id.listingsLviewImage4),
                required(R.id.newConstructionFlag),
                required(R.id.expiredImageView),
                Info(
                    required(R.id.infoContainer),
                    required(R.id.flowTagsStartGroup),
                    required(R.id.listingsLviewSubheader),
                    required(R.id.listingsLviewProtagonist),
                    required(R.id.listingsLviewMetadata),
                    required(R.id.listingsLviewPrice),
                    required(R.id.discountPrice),
                    required(R.id.noteView),
                    required(R.id.expiredInfoView),
                ),
            )
        }
    }
}
