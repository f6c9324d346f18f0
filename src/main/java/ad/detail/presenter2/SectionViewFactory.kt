package ad.detail.presenter2

import android.content.Context
import app.search.ui.ListBaseAdapter
import ad.detail.row.OnDocClickListener
import ad.detail.row.OnSubAdClickListener
import ad.detail.row.OnSubPropertyClickedListener
import section.SectionView
import theme.getThemeAttrAccent
import app.utils2.AppUtils

class SectionViewFactory(
        val context: Context,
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
    fun createSectionView(items: List<*>, id: Int, adapterBuilder: () -> ListBaseAdapter): SectionView {
        val sectionView = SectionView(context, null, 0)
        sectionView.setId(id)
        sectionView.setBackgroundColor(context.getThemeAttrAccent())
        sectionView.hasCardViewContainer = true
        sectionView.setAdapter(adapterBuilder())
        sectionView.setShowMoreMargins(showMoreMargins)
        sectionView.setItems(items)


        return sectionView
    }

    /** Told when the user picks a unit of the project. */
    val subAdClickListener: OnSubAdClickListener
        get() = onSubAdClickListener

    /** Told when the user picks a row of a table of properties. */
    val itemClickListener: OnSubPropertyClickedListener
        get() = onSubPropertyClickedListener

    /** Told when the user picks a document. */
    val docClickListener: OnDocClickListener
        get() = onDocClickListener

    /** The margin between a section's content and its edges. */
    fun sectionMargin(): Int = showMoreMargins

    /** Columns of the grids: two on a large screen, else one. */
    private fun getDashboardSpanCount(): Int = if (AppUtils.isLargeScreen(context)) 2 else 1
}
