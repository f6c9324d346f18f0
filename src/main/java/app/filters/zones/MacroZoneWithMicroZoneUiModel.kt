/*
 * Models a macro zone with its micro zones as a MapItemGroup and writes it to a Parcel. Selection
 * helpers derive the group's state from its children. The write order must match the order in
 * which the creator reads the fields back.
 */
package app.filters.zones

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator

data class MacroZoneWithMicroZoneUiModel(
    private val id: String,
    private val name: String,
    val isSelected: Boolean,
    val isExpanded: Boolean,
    val microZoneList: List<MicroZoneUiModel>
) : MapItemGroup(id, microZoneList), Parcelable {

    override fun getId() = id

    override fun getName() = name

    override fun getItems() = microZoneList

    override fun isExpandable() = isExpanded

    override fun isSelectable() = isSelected

    fun allMicroZonesSelected(): Boolean = when {
        // With no micro zones, the group counts as fully selected only when its own isSelected is
        // true.
        microZoneList.isEmpty() -> isSelected
        else -> microZoneList.all { it.isSelected }
    }

    /**
     * This is false for an empty list.
     */
    fun anyMicroZoneSelected() = microZoneList.any { it.isSelected }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // Booleans are written as 1 or 0 ints.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isExpanded) 1 else 0)
        // The count comes before the children so a reader knows how many micro zone records
        // follow.
        parcel.writeInt(microZoneList.size)
        microZoneList.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator; the argument selects the model it builds.
        @JvmField
        val CREATOR = ParcelCreator(26)
    }
}
