package it.mivenia.android.ad.detail.energy.presentation.model

import android.os.Parcelable
import it.mivenia.android.ad.detail.domain.model.Consumption
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.parcelize.Parcelize

/**
 * This class represents the data object holding the energy consumptions
 * and features.
 *
 * @param consumptions     List of [Consumption]'s data object, could be empty.
 * @param features         List of [Feature]'s data object, could be empty.
 * @constructor Create a new instance.
 */
@KeepGsonModel
@Parcelize
data class EnergyClass(
    val consumptions: List<Consumption>,
    val features: List<Feature>
) : Parcelable {

    /**
     * Returns `true` if the energy class has no content.
     *
     * @return  check result.
     */
    val isEmpty: Boolean
        get() = consumptions.isEmpty() && features.isEmpty()
}
