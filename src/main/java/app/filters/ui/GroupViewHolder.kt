/*
 * Finds the group row's views once and acts as click listener for the row, its arrow and its child
 * views, routing each click by the tag that onBindViewHolder put on the clicked view.
 */
package app.filters.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import it.mivenia.android.R

class GroupViewHolder(
    view: View,
    val groupListener: (Group, Int, Boolean) -> Unit,
    val childListener: (Child, Int) -> Unit
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    val checkBox: MaterialCheckBox = itemView.findViewById(R.id.checkBox)
    val titleView: TextView = itemView.findViewById(R.id.titleView)
    val labelView: TextView = itemView.findViewById(R.id.labelView)
    val childrenContainer: LinearLayout = itemView.findViewById(R.id.childrenContainer)
    val arrowView: ImageView = itemView.findViewById(R.id.arrowView)

    /**
     * A Child tag goes to childListener and a Group tag to groupListener, which counts an
     * ImageView as the arrow. Both report the holder's bindingAdapterPosition, which is
     * NO_POSITION (-1) while the holder is not bound. Views with other tags are ignored.
     */
    override fun onClick(clickedView: View) {
        val tag = clickedView.tag
        if (tag is Child) {
            val adapterPosition = bindingAdapterPosition
            val child = clickedView.tag as Child
            childListener(child, adapterPosition)
        } else if (tag is Group) {
            val adapterPosition = bindingAdapterPosition
            val group = clickedView.tag as Group
            val isArrowView = clickedView is ImageView
            groupListener(group, adapterPosition, isArrowView)
        }
    }
}
