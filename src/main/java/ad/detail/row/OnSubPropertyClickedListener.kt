package ad.detail.row

import it.mivenia.android.ad.domain.model.Ad

/** Told when the user picks one of the properties of an auction or a coworking space. */
fun interface OnSubPropertyClickedListener {
    fun onSubPropertyClicked(property: Ad)
}
