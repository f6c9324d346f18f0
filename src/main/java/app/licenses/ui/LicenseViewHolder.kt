package app.licenses.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.listeners.LicenseItemListener
import licenses.LicenseEntry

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

    /** Hands a click on this row, showing [item], to the listener. */
    fun onItemClick(item: LicenseEntry) = listener.onLicenseClick(item)
}
