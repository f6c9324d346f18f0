package ad.detail.presenter2

import ad.detail.row.MultiTypeAdapter
import app.search.ui.ListBaseAdapter
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.domain.model.Ad

/**
 * Makes the adapter of a list section, whose clicks go to the listeners of [factory]: [kind] 2
 * the units of a project, 3 the documents, 4 the portions of a coworking space.
 */
class SectionListClickListener(private val factory: SectionViewFactory, private val kind: Int) : () -> ListBaseAdapter {

    override fun invoke(): ListBaseAdapter = when (kind) {
        2 -> MultiTypeAdapter(MultiTypeAdapter.VTYPE_AD).apply {
            payload = { ad: Ad? -> if (ad != null) factory.subAdClickListener.onSubAdClick(ad) }
        }
        3 -> MultiTypeAdapter(MultiTypeAdapter.VTYPE_SELECTOR).apply {
            payload = { doc: Doc -> factory.docClickListener.onDocClick(doc) }
        }
        else -> MultiTypeAdapter(MultiTypeAdapter.VTYPE_AD).apply {
            payload = { ad: Ad? -> if (ad != null) factory.itemClickListener.onSubPropertyClicked(ad) }
        }
    }
}
