package ad.detail.presenter2

/** A section view that lays itself out once all the sections of the ad detail are bound. */
interface BindableSectionView {
    fun onSectionsBound()
}
