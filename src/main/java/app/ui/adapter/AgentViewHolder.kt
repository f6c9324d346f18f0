package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.R

/** One agent of an agency: the picture in [imageView] and the full name in [nameView]. */
class AgentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @JvmField
    val imageView: ImageView = view.requireViewById<ImageView>(R.id.contentView)

    @JvmField
    val nameView: TextView = view.requireViewById<TextView>(R.id.titleView)
}
