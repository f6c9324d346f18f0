/*
 * Inflates the ad-card layout as the single child of this FrameLayout, checks that its required
 * child views exist, and wraps them in an AdCardInfoBinding before creating a DispatchHolder
 * around itself. The SubAdCardView setters then write into that binding. Rooms, bathrooms and
 * surface hide themselves when empty, price and image are always set, and the details row toggles
 * between visible and invisible. Clicks are routed to the inner card root, and setDetails joins
 * the reference and floor number into one line. Both binding and presenter are assigned only at
 * the end of init, so if any view is missing the constructor throws before either exists.
 */
package ui.listing

import ad.detail.presenter2.SubAdCardView
import ad.detail.presenter2.ReferenceViewModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util5.DispatchHolder
import com.google.android.material.card.MaterialCardView
import homepage.AdCardInfoBinding
import imaging.ImageLoader
import it.mivenia.android.R
import util.isNotNullOrEmpty

class AdCardView(context: Context) : FrameLayout(context, null, 0), SubAdCardView {

    /**
     * Holds the card's child views; it is assigned once in init, after every lookup has succeeded.
     */
    val binding: AdCardInfoBinding

    /**
     * Created with this view right after binding is set, on the same path through init.
     */
    val presenter: DispatchHolder

    init {
        // attachToRoot is false, so inflate returns the card itself rather than this FrameLayout.
        // addView then makes the card the only child, and the lookups below start from it.
        val root = LayoutInflater.from(context).inflate(R.layout.ad_card_info, this, false)
        addView(root)

        // Each id is checked in turn, and the first null result throws NullPointerException with
        // that id's resource name. addressLayout and addressLayoutContainer are checked but not
        // kept in the binding.
        val cardRoot = W4.a_2.n(root, R.id.infoCardRoot) as ConstraintLayout?
        if (cardRoot == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.infoCardRoot)))
        } else {

            val addressLayout = W4.a_2.n(root, R.id.addressLayout) as RelativeLayout?
            if (addressLayout == null) {
                throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.addressLayout)))
            } else {

                val addressLayoutContainer = W4.a_2.n(root, R.id.addressLayoutContainer) as LinearLayout?
                if (addressLayoutContainer == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.addressLayoutContainer)))
                } else {

                    val bathroomsView = W4.a_2.n(root, R.id.subAdBathrooms) as TextView?
                    if (bathroomsView == null) {
                        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.subAdBathrooms)))
                    } else {

                        val priceView = W4.a_2.n(root, R.id.subAdPrice) as TextView?
                        if (priceView == null) {
                            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.subAdPrice)))
                        } else {

                            val detailsView = W4.a_2.n(root, R.id.subAdDetailsView) as LinearLayout?
                            if (detailsView == null) {
                                throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.subAdDetailsView)))
                            } else {

                                val imageView = W4.a_2.n(root, R.id.subAdImage) as ImageView?
                                if (imageView == null) {
                                    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.subAdImage)))
                                } else {

                                    val referenceView = W4.a_2.n(root, R.id.subAdReference) as TextView?
                                    if (referenceView == null) {
                                        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.subAdReference)))
                                    } else {

                                        val roomsView = W4.a_2.n(root, R.id.subAdRooms) as TextView?
                                        if (roomsView == null) {
                                            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.subAdRooms)))
                                        } else {

                                            val surfaceView = W4.a_2.n(root, R.id.subAdSurface) as TextView?
                                            if (surfaceView == null) {
                                                throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.subAdSurface)))
                                            } else {
                                                // The inflated root must be a MaterialCardView, or
                                                // this cast throws ClassCastException.
                                                this.binding = AdCardInfoBinding(
                                                    root as MaterialCardView,
                                                    cardRoot,
                                                    bathroomsView,
                                                    priceView,
                                                    detailsView,
                                                    imageView,
                                                    referenceView,
                                                    roomsView,
                                                    surfaceView,
                                                )
                                                this.presenter = DispatchHolder(this)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or empty rooms gives GONE, which frees the space. Any other text is shown and made
     * VISIBLE again, undoing an earlier GONE.
     */
    override fun setRooms(rooms: String?) {
        binding.subAdRooms.also { v ->
            if (rooms.isNullOrEmpty()) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
                v.text = rooms
            }
        }
    }

    override fun setImage(image: String) {
        // Unlike the text setters, there is no empty check here; the image string goes straight to
        // ImageLoader with the view.
        ImageLoader.load(binding.subAdImage, image, true, 4)
    }

    /**
     * Same rule as setRooms: null or empty collapses the view, and any other text is shown and
     * made visible.
     */
    override fun setBathrooms(bathrooms: String?) {
        binding.subAdBathrooms.also { v ->
            if (bathrooms.isNullOrEmpty()) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
                v.text = bathrooms
            }
        }
    }

    /**
     * Same rule as setRooms, applied to the surface text.
     */
    override fun setSurface(surface: String?) {
        binding.subAdSurface.also { v ->
            if (surface.isNullOrEmpty()) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
                v.text = surface
            }
        }
    }

    override fun hideDetails() {
        // INVISIBLE keeps the details row's space in the layout, unlike the GONE used for the
        // single text fields.
        binding.subAdDetailsView.setVisibility(View.INVISIBLE)
    }

    override fun showDetails() {
        binding.subAdDetailsView.setVisibility(View.VISIBLE)
    }

    override fun setPrice(price: String?) {
        // A null price clears the text but leaves the view visible.
        binding.subAdPrice.text = price
    }

    /**
     * Overrides View.setOnClickListener so clicks register on infoCardRoot inside the card, not on
     * this frame; passing null removes the listener there.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.infoCardRoot.setOnClickListener(listener)
    }

    override fun setDetails(model: ReferenceViewModel) {
        // Builds one line from the reference and the floor number. Example: reference A12 and
        // floor 3 give "<ad_reference_type> A12 · <floor_number_label> 3". With no reference the
        // line starts with a space and the separator, and with neither the text becomes empty.
        val sb = StringBuilder()

        val ref = model.adReference
        if (ref.isNotNullOrEmpty()) {
            sb.append("${resources.getString(R.string.ad_reference_type)} ${ref}")
        }

        val floorNumber = model.floorNumber
        if (floorNumber.isNotNullOrEmpty()) {
            sb.append(" ${'·'} ${resources.getString(R.string.floor_number_label)} ${floorNumber}")
        }

        binding.subAdReference.text = sb.toString()
    }
}
