/*
 * ADVERTISING section spec holding promo box models and an info-click handler.
 */
package ad.detail.presenter2

import ad.detail.action.ViewEventHandler

data class Advertising(val advPromoBoxes: List<AdvPromoBoxViewModel>, val onAdvInfoClick: ViewEventHandler) : AdSectionSpec(ItemType.ADVERTISING)
