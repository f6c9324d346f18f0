package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.R

/** One day of an opening schedule: the day's name in [titleView] and its hours in [valueView]. */
class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @JvmField
    val titleView: TextView = view.requireViewById<TextView>(R.id.titleView)

    @JvmField
    val valueView: TextView = view.requireViewById<TextView>(R.id.contentView)
}
