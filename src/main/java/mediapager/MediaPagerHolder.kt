package mediapager

import androidx.recyclerview.widget.RecyclerView
import homepage.TabsBinding

/** The holder of a pager of media with its tabs, which the [binding] shows. */
class MediaPagerHolder(val binding: TabsBinding) : RecyclerView.ViewHolder(binding.root)
