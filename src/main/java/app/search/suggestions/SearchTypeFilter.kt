/*
 * Returns the helper's search types in their original order, minus the optional ones whose flags
 * are false. helper must hold a DelegatingHelper before filterTypes is called, otherwise the cast
 * throws.
 */
package app.search.suggestions

import app.map.search2.DelegatingHelper
import app.parcel2.ItemType

class SearchTypeFilter {
    @JvmField
    var includeThirdType: Boolean = false

    @JvmField
    var includeFourthType: Boolean = false

    @JvmField
    var helper: Any? = null

    suspend fun filterTypes(): List<ItemType> {
        val allTypes = (helper as DelegatingHelper).getSearchTypes()
        // For example, with both flags false, types at ordinals 0 to 5 come back as 0, 1, 2 and 5.
        val filtered = ArrayList<ItemType>()
        for (type in allTypes) {
            // The types at ordinals 3 and 4 are only kept when enabled
            val accept = when (type.ordinal) {
                3 -> includeThirdType
                4 -> includeFourthType
                else -> true
            }
            if (accept) {
                filtered.add(type)
            }
        }
        return filtered
    }
}
