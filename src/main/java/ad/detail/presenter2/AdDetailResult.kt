package ad.detail.presenter2

/**
 * What a card presenter shows of an ad in its view: the title and its hint, the details of the
 * reference, the image, the subtitle and footer lines, and the co-working capacity.
 */
interface AdDetailResult {

    fun setTitle(title: String?)

    fun showTitleHint(title: String?)

    fun showDetails(model: ReferenceViewModel?)

    fun loadImage(image: String)

    fun showSubtitle(subtitle: String?)

    fun showFooter(footer: String?)

    fun hideCoworkingCapacity()

    /** Drops what the view shows, before it shows another ad. */
    fun clearState()
}
