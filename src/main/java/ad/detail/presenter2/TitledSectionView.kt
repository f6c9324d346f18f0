package ad.detail.presenter2

/** A section view that shows a title above its content. */
interface TitledSectionView {
    fun setTitle(value: String)
}
