package app.ui.anim

/** Told how the user moves through the pages of a pager. */
interface PageListener {

    /** Page [position] became the selected one. */
    fun onPageSelected(position: Int)

    /** The pager started or stopped scrolling; [state] says which. */
    fun onScrollStateChanged(state: Int)

    /** The pager scrolled to [positionOffset] past page [position]. */
    fun onPageScrolled(position: Int, positionOffset: Float)
}
