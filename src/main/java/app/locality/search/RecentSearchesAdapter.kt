/*
 * Shows a list of ItemType rows in a RecyclerView. Position 0 is inflated as a title holder and
 * every other position as a suggestion holder. Each row is bound to a SearchSpecs that picks an
 * icon, title, subtitle and a flag for its ItemType, with two FeatureConfig switches choosing
 * alternative texts. Every holder forwards clicks to the same clickListener.
 */
package app.locality.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.environment.FeatureConfig
import app.parcel2.ItemType

class RecentSearchesAdapter(
    private val preferences: FeatureConfig,
    private val clickListener: (LocalitySelectedAction) -> Unit,
) : RecyclerView.Adapter<LocalitySuggestionViewHolder>() {

    /**
     * Any assignment, even of an equal list, redraws every row through notifyDataSetChanged with
     * no diffing.
     */
    var items: List<ItemType> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    // The first row uses the title layout, every other row the content layout.
    override fun getItemViewType(position: Int) = if (position == 0) {
        0
    } else {
        1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalitySuggestionViewHolder {
        return if (viewType == 0) {
            // TitleViewHolder is returned where a LocalitySuggestionViewHolder is declared, so it
            // must be a subtype of it; both holders get the shared clickListener.
            TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558760, parent, false),
                clickListener,
            )
        } else {
            LocalitySuggestionViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558759, parent, false),
                clickListener,
            )
        }
    }

    override fun onBindViewHolder(holder: LocalitySuggestionViewHolder, position: Int) {
        val item = items[position]
        // The view type is read again so that CURRENT_POSITION can take a different title in the
        // first row: at position 0 it uses 2131952047, and at position 3 it uses 2131952052.
        val viewType = getItemViewType(position)

        holder.bind(
            when (item) {
                ItemType.RECENT_SEARCHES ->
                    SearchSpecs(
                        item, 2131231236,
                        2131952679,
                        if (preferences.hasAlternativeRecentsSubtitle()) {
                            2131951902
                        } else {
                            2131951901
                        },
                        false,
                    )

                ItemType.CURRENT_POSITION ->
                    SearchSpecs(
                        item, 2131231092,
                        if (viewType == 0) {
                            2131952047
                        } else {
                            2131952052
                        },
                        2131952049,
                        false,
                    )

                ItemType.POPULAR_AREAS -> {
                    // Popular areas switch title and subtitle together as one pair, so both follow
                    // hasAlternativeAreasLabels.
                    val (titleRes, subtitleRes) = if (preferences.hasAlternativeAreasLabels()) {
                        2131952941 to 2131951903
                    } else {
                        2131952278 to 2131951906
                    }
                    SearchSpecs(
                        item, 2131231210,
                        titleRes,
                        subtitleRes,
                        false,
                    )
                }

                // PREFERENCES is the only ItemType here that passes true as the last SearchSpecs
                // argument.
                ItemType.PREFERENCES ->
                    SearchSpecs(
                        item, 2131231177,
                        2131951905,
                        2131952988,
                        true,
                    )

                ItemType.FREE_SEARCH ->
                    SearchSpecs(
                        item, 2131231168,
                        2131952678,
                        2131952270,
                        false,
                    )
            },
        )
    }
}
