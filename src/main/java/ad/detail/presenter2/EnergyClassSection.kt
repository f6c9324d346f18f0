/*
 * Carries the energy class to display and the show-more click action, tagged as an ENERGY_CLASS
 * item.
 */
package ad.detail.presenter2

import ad.detail.action.DetailActionFunction
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass

data class EnergyClassSection(
    val energyClass: EnergyClass,
    val onShowMoreClick: DetailActionFunction,
) : AdSectionSpec(type = ItemType.ENERGY_CLASS) {

    override fun toString(): String =
        "EnergyClass(energyClass=$energyClass, onShowMoreClick=$onShowMoreClick)"
}
