package carousel

/** Moves a carousel to a page. */
interface CarouselController {
    fun showPage(position: Int)
}
