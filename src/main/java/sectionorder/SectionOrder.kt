package sectionorder

import ad.detail.presenter2.ItemType

/** The order of the ad detail's sections. */
object SectionOrder {

    /** The sections in their default order: the order in which their kinds are declared. */
    @JvmField
    val DEFAULT: List<ItemType> = ItemType.values().toList()
}
