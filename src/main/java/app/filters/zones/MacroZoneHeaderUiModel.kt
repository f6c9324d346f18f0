package app.filters.zones

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator

/**
 * The row above the macro zones that stands for the user's own location: it has no micro zones,
 * and tapping it asks for the city the user is in.
 */
data class MacroZoneHeaderUiModel(
    private val name: String,
    val isSelected: Boolean,
    val isExpanded: Boolean,
) : MapItemGroup(name, emptyList<MicroZoneUiModel>()), Parcelable {

    override fun getName() = name

    override fun isExpandable() = isExpanded

    override fun isSelectable() = isSelected

    /** The creator reads this same order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator; the argument selects the model it builds.
        @JvmField
        val CREATOR = ParcelCreator(25)
    }
}
