/*
 * Inflates the ad summary layout directly into this FrameLayout, checks its required child views
 * and holds them in an AdDetailSummaryBinding whose root is this view, then creates a
 * DispatchHolder around itself. The SubAdCardView setters mirror the card variant. Rooms,
 * bathrooms and surface collapse when empty, price is set as given, and the details row switches
 * between visible and invisible. Images load asynchronously through Coil's shared loader, and
 * setDetails builds its reference line with string templates. Click listeners stay on this frame,
 * because setOnClickListener is not overridden.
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
import android.widget.TextView
import app.util5.DispatchHolder
import com.google.android.material.card.MaterialCardView
import homepage.AdDetailSummaryBinding
import it.mivenia.android.R

class AdRowView(context: Context) : FrameLayout(context, null, 0), SubAdCardView {

    /**
     * Holds the summary's child views with this frame as root; it is assigned once, at the end of
     * init.
     */
    val binding: AdDetailSummaryBinding
    /**
     * Created with this view right after binding is set; if a lookup fails, neither field is
     * assigned and the constructor throws.
     */
    val presenter: DispatchHolder

    init {
        // With a parent given and no attachToRoot argument, inflate puts the layout's views under
        // this frame, so the lookups below start from this.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_summary, this)

        // Each id is checked in turn, and the first null result throws NullPointerException naming
        // it. ad_image and subAdImageCard are checked but not passed to the binding.
        val adImage = W4.a_2.n(this, R.id.ad_image) as ImageView?
        if (adImage == null) {
            throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.ad_image)))
        } else {

            val bathroomsView = W4.a_2.n(this, R.id.subAdBathrooms) as TextView?
            if (bathroomsView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdBathrooms)))
            } else {

                val priceView = W4.a_2.n(this, R.id.subAdPrice) as TextView?
                if (priceView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdPrice)))
                } else {

                    val detailsView = W4.a_2.n(this, R.id.subAdDetailsView) as LinearLayout?
                    if (detailsView == null) {
                        throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdDetailsView)))
                    } else {

                        val imageCard = W4.a_2.n(this, R.id.subAdImageCard) as MaterialCardView?
                        if (imageCard == null) {
                            throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdImageCard)))
                        } else {

                            val imageView = W4.a_2.n(this, R.id.subAdImage) as ImageView?
                            if (imageView == null) {
                                throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdImage)))
                            } else {

                                val referenceView = W4.a_2.n(this, R.id.subAdReference) as TextView?
                                if (referenceView == null) {
                                    throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdReference)))
                                } else {

                                    val roomsView = W4.a_2.n(this, R.id.subAdRooms) as TextView?
                                    if (roomsView == null) {
                                        throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdRooms)))
                                    } else {

                                        val surfaceView = W4.a_2.n(this, R.id.subAdSurface) as TextView?
                                        if (surfaceView == null) {
                                            throw NullPointerException("Missing required view with ID: ".plus(getResources().getResourceName(R.id.subAdSurface)))
                                        } else {
                                            // The binding's root is this frame itself, not an
                                            // inflated child.
                                            this.binding = AdDetailSummaryBinding(
                                                this,
                                                bathroomsView,
                                                priceView,
                                                detailsView,
                                                imageView,
                                                referenceView,
                                                roomsView,
                                                surfaceView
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

    /**
     * Null or empty rooms gives GONE; any other text is shown and made VISIBLE again, undoing an
     * earlier GONE.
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
        val imageView = binding.subAdImage
        // Builds a request with the image string as data and the image view as target, then
        // enqueues it. The image therefore arrives after this method returns, and no empty check
        // is made.
        val imageLoader = coil.Coil.imageLoader(imageView.context)
        val request = coil.request.ImageRequest.Builder(imageView.context)
        request.data(image)
        request.target(imageView)
        imageLoader.enqueue(request.build())
    }

    /**
     * Same rule as setRooms, applied to the bathrooms text.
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

    override fun setDetails(model: ReferenceViewModel) {
        val ref = model.adReference
        // Starts from the labelled reference or an empty string. For example, reference A12 gives
        // "<ad_reference_type> A12".
        var sb = if (!ref.isNullOrEmpty()) {
            "${resources.getString(R.string.ad_reference_type)} ${ref}"
        } else {
            ""
        }

        val floorNumber = model.floorNumber
        if (!floorNumber.isNullOrEmpty()) {
            // Appends a space, the middle dot and the labelled floor. With no reference this
            // leaves a leading space: floor 3 alone gives " · <floor_number_label> 3", the same
            // text AdCardView produces.
            sb = "$sb ${'·'} ${resources.getString(R.string.floor_number_label)} ${floorNumber}"
        }

        binding.subAdReference.text = sb
    }
}
