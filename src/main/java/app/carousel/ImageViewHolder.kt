package app.carousel

import androidx.recyclerview.widget.RecyclerView
import binding.FrameLayoutBinding

/** Holds one image of a carousel, in the frame of [binding]. */
class ImageViewHolder(@JvmField val binding: FrameLayoutBinding) : RecyclerView.ViewHolder(binding.rootView)
