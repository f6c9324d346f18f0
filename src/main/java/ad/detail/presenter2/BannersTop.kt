/*
 * TOP_BANNERS section spec holding banner specs plus separate handlers for mortgage-button and
 * other button clicks.
 */
package ad.detail.presenter2

import ad.detail.action.PairEventHandler

data class BannersTop(val specs: ArrayList<BannerSpec>,
                     val onMortgageButtonClick: PairEventHandler,
                     val onButtonClick: PairEventHandler) : AdSectionSpec(ItemType.TOP_BANNERS)
