package it.mivenia.android.ad.detail.summary.presentation

import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.R

/**
 * Adds the feature [type] (an elevator, a balcony, ...) to the ad's details when the ad has it,
 * labelled with the feature's name; an absent or unknown feature adds nothing.
 */
fun MutableList<DetailInfo>.addInfoIfPresent(resources: I1_2, isPresent: Boolean?, type: DetailInfo.Type) {
    if (isPresent != true) return
    val label = when (type) {
        DetailInfo.Type.Elevator -> R.string.elevator
        DetailInfo.Type.Balcony -> R.string.balcony
        DetailInfo.Type.Terrace -> R.string.terrace
        DetailInfo.Type.Furnished -> R.string.furnished
        DetailInfo.Type.Cellar -> R.string.cellar
        else -> throw IllegalArgumentException("$type is not a feature an ad has or lacks")
    }
    add(DetailInfo(type, resources.m(label)))
}
