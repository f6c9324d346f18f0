package app.filters.ui

import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.filters.presentation.widget.CheckableRowView

/**
 * Holds one checkable row of the filters list.
 */
class CheckableRowHolder(val view: CheckableRowView) : RecyclerView.ViewHolder(view)
