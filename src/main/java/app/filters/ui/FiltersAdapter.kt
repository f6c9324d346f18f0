/*
 * Shows filter groups as expandable rows, each with a three-state checkbox, a title, an optional
 * label, an arrow and a container of child option rows. Clicks on a row, its arrow or a child
 * reach the shared GroupViewHolder listener, which calls groupListener or childListener. Those ask
 * the strategy which adapter positions changed and call notifyItemChanged on each, which rebinds
 * those rows from items. Assigning items does not notify the adapter, so the caller has to refresh
 * it.
 */
package app.filters.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import it.mivenia.android.R
import it.mivenia.android.filters.presentation.widget.CheckableRowView

class FiltersAdapter(val strategy: SelectionStrategy) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
        /**
         * Groups in display order: position i binds items[i].
         */
        var items: List<Group> = emptyList()
        // A click on the arrow toggles the group, a click on the row selects it
        val groupListener: (Group, Int, Boolean) -> Unit = { group, position, isArrowClick ->
            val changedPositions = if (isArrowClick) {
                // The strategy returns the adapter positions whose look changed, and each one is
                // rebound below.
                strategy.onGroupExpandClicked(group, position)
            } else {
                strategy.onGroupClicked(group, position)
            }
            changedPositions.forEach { notifyItemChanged(it) }
        }
        /**
         * The position is the group holder's bindingAdapterPosition, so it is the group's row and
         * not the child's index among its siblings.
         */
        val childListener: (Child, Int) -> Unit = { child, position ->
            strategy.onChildClicked(child, position).forEach { notifyItemChanged(it) }
        }
        val childPositions = mutableMapOf<Any, Any>()

        /**
         * Each position reports view type 1, which onCreateViewHolder maps to an inflated group
         * row.
         */
        override fun getItemViewType(position: Int) = 1
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val view = CheckableRowView(parent.context)
                CheckableRowHolder(view)
            } else {
                // Inflating with attachToRoot false takes layout params from the RecyclerView
                // without adding the view; RecyclerView attaches it itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_group, parent, false)
                GroupViewHolder(view, groupListener, childListener)
            }
        }

        /**
         * Each bind rebuilds the whole row from the group, including fresh child views, so nothing
         * from a recycled holder's previous group carries over.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, currentPosition: Int) =
            if (holder.itemViewType == 0) {
                (holder as CheckableRowHolder).view.setChecked(false)
            } else {
                val group = items[currentPosition]
                // The group records the position it was last bound at.
                group.position = currentPosition
                val groupViewHolder = holder as GroupViewHolder
                // The row and the arrow both carry the group as tag; GroupViewHolder.onClick tells
                // them apart by whether the clicked view is an ImageView.
                groupViewHolder.itemView.tag = group
                val arrowView = groupViewHolder.arrowView
                arrowView.tag = group
                groupViewHolder.titleView.setText(group.name)
                val containerView = groupViewHolder.childrenContainer
                // Recycled holders still hold the previous group's child views, which would pile
                // up without this.
                containerView.removeAllViews()
                val children = group.children
                if (children.isNotEmpty()) {
                    children.forEach {
                        val childView = CheckableRowView(groupViewHolder.itemView.context)
                        childView.setText(it.name)
                        childView.setChecked(it.selected)
                        childView.tag = it
                        // Only the left padding changes, indenting children under their group.
                        childView.setPadding(
                            childView.resources.getDimensionPixelSize(R.dimen.sub_section_padding),
                            childView.paddingTop,
                            childView.paddingRight,
                            childView.paddingBottom
                        )
                        // The Child tag set above makes the holder route this click to
                        // childListener.
                        childView.setOnClickListener(groupViewHolder)
                        containerView.addView(childView)
                    }
                    containerView.setVisibility(if (group.expanded) View.VISIBLE else View.GONE)
                }
                // INVISIBLE keeps the arrow's layout space, unlike GONE.
                arrowView.setVisibility(if (children.isEmpty()) View.INVISIBLE else View.VISIBLE)

                // The arrow turns to 180 degrees when expanded and back to 0 over 200 ms;
                // animating to the rotation it already has leaves it still.
                if (group.expanded) {
                    arrowView.animate().setDuration(200).rotation(180f)
                } else {
                    arrowView.animate().setDuration(200).rotation(0f)
                }

                val labelView = groupViewHolder.labelView
                // The label shows only for a partial selection: with 2 of 3 children selected it
                // is visible, with 0 or 3 it is gone.
                labelView.setVisibility(
                    if (group.hasSelectedChildren() && !group.allChildrenSelected()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                )
                labelView.setText(group.label)

                val checkBox = groupViewHolder.checkBox
                // Example: a selected group with no children is checked, since all() is true and
                // any() false on an empty list. A selected group with 1 of 3 children selected is
                // indeterminate, and an unselected group with none selected is unchecked.
                if (group.selected && (group.allChildrenSelected() || !group.hasSelectedChildren())) {
                    checkBox.setCheckedState(MaterialCheckBox.STATE_CHECKED)
                } else if (group.hasSelectedChildren()) {
                    checkBox.setCheckedState(MaterialCheckBox.STATE_INDETERMINATE)
                } else {
                    checkBox.setCheckedState(MaterialCheckBox.STATE_UNCHECKED)
                }
                groupViewHolder.itemView.setOnClickListener(groupViewHolder)
                arrowView.setOnClickListener(groupViewHolder)
            }
    }
