/*
 * Holds a list of ads and whether the show-all button is visible; its string form reads WithAds.
 */
package app.homepage

data class AdsListWithFlag(
    val ads: List<Any>,
    val showAllButtonVisible: Boolean
) : AdsListState {
    override fun toString(): String = "WithAds(ads=$ads, isShowAllButtonVisible=$showAllButtonVisible)"
}
