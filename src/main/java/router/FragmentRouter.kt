package router

import ad.detail.presenter2.AdDetailNoteResultInput
import ad.detail.presenter2.DetailSubAdResultInput
import it.mivenia.android.ad.domain.model.Ad
import navigation.ActionButtonsUiState
import navigation.NavigationExtensions
import obnevan.ObneVanArgs
import obnevan.ObneVanFragment
import user.tracking.EntryPoint

/**
 * What the agency page does for its NavigationDispatcher: it closes its activity, opens an ad or
 * a unit of a project through its detail launchers (as the clicks on its ads do), and opens the
 * page of another agency.
 */
class FragmentRouter(private val fragment: ObneVanFragment) : ActionButtonsUiState {

    override fun close() {
        fragment.activity?.finish()
    }

    override fun openAd(ad: Ad, pageNumber: Int?, entryPoint: EntryPoint) {
        fragment.detailLauncher.launch(AdDetailNoteResultInput(ad, pageNumber, null, entryPoint), null)
    }

    override fun openSubAd(subAd: Ad) {
        fragment.externalLauncher.launch(DetailSubAdResultInput(subAd, 0, EntryPoint.ObneVan), null)
    }

    override fun openObneVan(args: ObneVanArgs) {
        fragment.startActivity(NavigationExtensions.obneVanIntent(fragment.requireContext(), args))
    }
}
