/*
 * Shows location items as single-text rows and reports the tapped item to the listener. Every
 * holder gets onItemClick, which maps the reported position back to an item through getItem, so a
 * tap resolves against the most recently submitted list. Row identity and change detection come
 * from LocationDiffCallback.
 */
package app.location.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.support.AppUtils
import homepage.TextPairBinding
import theme.getThemeAttrOnPrimary

internal class SearchLocationAdapter(private val listener: (LocalityItem) -> Unit) :
    ListAdapter<LocalityItem, RecyclerView.ViewHolder>(LocationDiffCallback) {
    @JvmField
    val onItemClick: (Int) -> Unit = { position ->
        listener(getItem(position))
    }
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AddressViewHolder.
        val viewHolder = holder as AddressViewHolder
        val item = getItem(position)
        val binding = viewHolder.binding
        binding.secondTextView.text = item.name
        // The icon is drawn on the label itself, tinted with the color the holder resolved when it
        // was created.
        AppUtils.setIconResourceWithDefaults(binding.secondTextView, item.icon, viewHolder.tint)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The item layout is a single TextView that serves as both root and label
        val view = LayoutInflater.from(parent.context).inflate(2131558480, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        val binding = TextPairBinding(textView, textView, 0)
        // Resolved once per holder from the parent's theme, so a theme change only reaches newly
        // created rows.
        val tint = getThemeAttrOnPrimary(parent.context)
        return AddressViewHolder(binding, tint, onItemClick)
    }
}
