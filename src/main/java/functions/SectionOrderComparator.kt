package functions

import ad.detail.presenter2.AdSectionSpec
import ad.detail.presenter2.ItemType

/**
 * Orders sections by the position of their kind in [order]; [kind] 4 is the ad detail's order.
 * Sections of the same kind keep their order, and a kind missing from [order] goes last.
 */
class SectionOrderComparator(
    private val order: List<ItemType>,
    private val kind: Int
) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        4 -> rank((a as AdSectionSpec).type).compareTo(rank((b as AdSectionSpec).type))
        else -> throw IllegalArgumentException("No section comparator of kind $kind")
    }

    private fun rank(type: ItemType): Int = order.indexOf(type).let { if (it < 0) Int.MAX_VALUE else it }
}
