package ad.detail.presenter2

/** A list section of an auction, with its title. */
interface HasSectionTitle {
    fun getTitle(): SectionTitle
}
