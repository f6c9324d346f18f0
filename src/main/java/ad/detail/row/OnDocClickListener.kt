package ad.detail.row

import it.mivenia.android.ad.detail.domain.model.Doc

/** Told when the user picks one of the ad's documents. */
fun interface OnDocClickListener {
    fun onDocClick(doc: Doc)
}
