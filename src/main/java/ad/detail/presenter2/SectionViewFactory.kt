package ad.detail.presenter2

import android.content.Context
import app.search.ui.ListBaseAdapter
import ad.detail.row.OnDocClickListener
import ad.detail.row.OnSubAdClickListener
import ad.detail.row.OnSubPropertyClickedListener
import section.SectionView
import theme.getThemeAttrAccent

class SectionViewFactory(
        private val context: Context,
        private val onDocClickListener: OnDocClickListener,
        private val onSubPropertyClickedListener: OnSubPropertyClickedListener,
        private val onSubAdClickListener: OnSubAdClickListener
) {
    val spanCount: Int by lazy { getDashboardSpanCount() }
    /**
     * getDimension returns pixels as a float; toInt truncates, so 16.5 px becomes 16.
     */
    private val showMoreMargins: Int by lazy { (context.resources.getDimension(R.dimen.activity_horizontal_margin)).toInt() }

    /**
     * The when has no else branch, so a new SectionTitle subtype needs a branch here to compile.
     */
    fun resolveTitle(sectionTitle: SectionTitle): String {
        return when (sectionTitle) {
            is TextSectionTitle -> context.getString(sectionTitle.textResId)
            is StringTitle -> sectionTitle.value
        }
    }


    /**
     * adapterBuilder is invoked once per call. The adapter is installed before setItems is called.
     */
    fun createSectionView(items: List<Any>, id: Int, adapterBuilder: () -> ListBaseAdapter<*>): SectionView {
        val sectionView = SectionView(context, null, 0)
        sectionView.setId(id)
        sectionView.setBackgroundColor(context.getThemeAttrAccent())
        sectionView.setHasCardViewContainer(true)
        sectionView.setAdapter(adapterBuilder())
        sectionView.setShowMoreMargins(showMoreMargins)
        sectionView.setItems(items)


        return sectionView
    }
}
