package ad.detail.presenter2

import android.view.View

/**
 * A card or row that shows a unit of a project: its rooms, bathrooms, surface, price, first image
 * and reference details, filled by its presenter ([app.util5.DispatchHolder] kind 0).
 */
interface SubAdCardView {

    fun setRooms(rooms: String?)

    fun setImage(image: String)

    fun setBathrooms(bathrooms: String?)

    fun setSurface(surface: String?)

    fun hideDetails()

    fun showDetails()

    fun setPrice(price: String?)

    fun setOnClickListener(listener: View.OnClickListener?)

    fun setDetails(model: ReferenceViewModel)
}
