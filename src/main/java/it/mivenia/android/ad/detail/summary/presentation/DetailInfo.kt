/*
 * A parcelable feature of an ad: a Type, which carries the drawable resource of its icon, and the
 * feature's display text. writeToParcel stores the type by its enum name and then the text, and
 * DetailInfoCreator in the companion reads them back. cardList gives the order in which features
 * are laid out on a card, and a new list is built on each access.
 */
package it.mivenia.android.ad.detail.summary.presentation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class DetailInfo(
    val type: Type,
    val text: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = DetailInfoCreator()

        // Display order of the features shown on a card.
        val cardList: List<Type>
            get() = listOf(
                Type.Income,
                Type.Walls,
                Type.FlexPlaces,
                Type.FixedPlaces,
                Type.Offices,
                Type.MeetingRooms,
                Type.Capacity,
                Type.Rooms,
                Type.Surface,
                Type.Bathrooms,
                Type.Floor,
                Type.Luxury,
                Type.Elevator,
                Type.Balcony,
                Type.Terrace,
                Type.Furnished,
                Type.Cellar,
                Type.Units,
                Type.Bedrooms,
            )
    }

    @KeepGsonModel
    enum class Type constructor(@DrawableRes val iconRes: Int) {
        FixedPlaces(2131231079),
        FlexPlaces(2131231183),
        Offices(2131231089),
        MeetingRooms(2131231251),
        Bathrooms(2131231016),
        Rooms(2131231202),
        Bedrooms(2131231020),
        Floor(2131231231),
        Units(2131231129),
        Surface(2131231227),
        Luxury(2131231081),
        Walls(2131231246),
        Income(2131231102),
        Capacity(2131231188),
        Elevator(2131231095),
        Balcony(2131231014),
        Terrace(2131231018),
        Furnished(2131231068),
        Cellar(2131231220),
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is written by name rather than by ordinal, and the reader must take this string
        // first and the text second.
        dest.writeString(type.name)
        dest.writeString(text)
    }
}
