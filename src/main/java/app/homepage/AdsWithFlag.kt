/*
 * Same shape as AdsListWithFlag, but it implements AdsState instead of AdsListState.
 */
package app.homepage

data class AdsWithFlag(
    val ads: List<Any>,
    val showAllButtonVisible: Boolean
) : AdsState {
    override fun toString(): String = "WithAds(ads=$ads, isShowAllButtonVisible=$showAllButtonVisible)"
}
