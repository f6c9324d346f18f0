package app.licenses.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.listeners.LicenseItemListener

import it.mivenia.android.R

/**
 * View holder used for the RecyclerView in the [LicensesActivity] list.
 *
 * @param view The view layout to use for the item.
 * @param listener The [LicenseItemListener] attached to this item.
 */
internal class LicenseViewHolder(view: View, private val listener: LicenseItemListener) : RecyclerView.ViewHolder(view) {
    /**
     * Views are looked up once per holder, so binding a recycled row reuses them.
     */
    val titleView: TextView = view.findViewById(R.id.titleTextView)
    val subtitleView: TextView = view.findViewById(R.id.subtitleTextView)
}
