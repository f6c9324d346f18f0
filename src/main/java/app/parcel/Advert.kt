/*
 * Parcelable advert entry carrying text, an image and links, recreated through a shared
 * ParcelCreator.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator
import com.google.android.gms.internal.measurement.w0_2

data class Advert(
    val title: String,
    val body: String,
    val image: ParcelableItem,
    val links: List<Link>
) : ParcelableEntry {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Advert> = ParcelCreator(4) as Parcelable.Creator<Advert>
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Adv(title=$title, body=$body, image=$image, links=$links)"

    /**
     * Field order here is the parcel layout: a reader must take title, body, image, then links in
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
        dest.writeParcelable(image, flags)
        // Each link is written inline with its own writeToParcel, not through writeParcelable.
        w0_2.o(links, dest).forEach { (it as Link).writeToParcel(dest, flags) }
    }
}
