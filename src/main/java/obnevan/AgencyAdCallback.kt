package obnevan

import ad.detail.presenter2.AdDetailNoteResultInput
import app.ad.model.AdUiModel
import user.tracking.EntryPoint

/**
 * The ad cards' actions on the agency screen [fragment], by [kind]: 0 a click on a card opens the
 * ad's detail, 1 hides the ad from the user's results, 2 saves the ad among the user's ads (or
 * removes it when it is saved already).
 */
class AgencyAdCallback(private val fragment: ObneVanFragment, private val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        val model = first as AdUiModel
        when (kind) {
            0 -> fragment.detailLauncher.launch(
                AdDetailNoteResultInput(model.ad, model.status, model.currentImagePosition, EntryPoint.ObneVan),
                null,
            )
            1 -> model.id?.let(fragment.presenter::hideAd)
            else -> model.id?.let { fragment.presenter.saveAd(it, !model.isFavourite) }
        }
    }
}
