package app.search

import java.util.HashMap

/**
 * Combines the latest values of three flows into a [WithFilters] state.
 */
internal object SelectionCombiner {
    /**
     * Arguments go to WithFilters unchanged and in the same order.
     */
    suspend operator fun invoke(
        selectedAds: Set<*>,
        noDestructionOnSleep: HashMap<*, *>,
        filters: Boolean
    ): WithFilters<Any?> = WithFilters(
        selectedAds as Set<Any?>, noDestructionOnSleep as Map<Any?, Boolean>, filters
    )
}
