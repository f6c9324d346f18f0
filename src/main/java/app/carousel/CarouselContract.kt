package app.carousel

import page.CarouselPage

/**
 * The animated header of a carousel of pages, such as the onboarding's: it binds its views, lays
 * out its strip, follows the shown page and can hide its flags.
 */
interface CarouselContract {

    fun bindViews()

    fun setUpStrip()

    /** Follows the carousel to [page] at [position]; the keys name what the page shows. */
    fun showPage(position: Int, page: CarouselPage, primaryKey: String?, secondaryKey: String?)

    fun hideFlags()
}
