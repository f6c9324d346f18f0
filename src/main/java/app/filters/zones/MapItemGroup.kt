package app.filters.zones

import android.os.Parcelable

/**
 * Parcelable group of map items keyed by itemId. Subclasses supply the name and say whether the
 * group expands or can be selected. Sealed, so the zone list's whens cover every kind of group.
 */
sealed class MapItemGroup(
    @JvmField val itemId: String,
    @JvmField val items: List<*>,
) : Parcelable {

    abstract val name: String

    open val id: String
        get() = itemId

    open fun getItems(): List<*> = items

    abstract fun isExpandable(): Boolean

    abstract fun isSelectable(): Boolean
}
