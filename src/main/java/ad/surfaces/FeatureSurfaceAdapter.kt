package ad.surfaces

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem

/**
 * Lists the surfaces of an ad: one row per surface (its icon and title), then the footer rows of
 * the totals (label and value).
 */
internal class FeatureSurfaceAdapter : RecyclerView.Adapter<FeatureSurfaceAdapter.RowHolder>() {

    private var surfaces: List<SurfaceModel> = emptyList()
    private var footer: List<*> = emptyList<Any?>()

    /** Shows [state], replacing the rows shown before. */
    fun submit(state: SurfaceUiState) {
        surfaces = state.surfaceList
        footer = state.footer
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = surfaces.size + footer.size

    /** Holds one row of the list. */
    class RowHolder(val row: AdDetailRowItem) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = AdDetailRowItem(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = holder.row
        if (position < surfaces.size) {
            val surface = surfaces[position]
            row.bindDetails(surface.title, surface.icon, null)
        } else {
            val total = footer[position - surfaces.size] as Feature
            row.bindDetails(total.label, null, total.value)
        }
    }
}
