package it.mivenia.android.widget.bubble

import android.view.View
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding

/** The views of a [BubbleSeekBar]: the bar itself ([seekBar]) and the bubble above its thumb. */
class BubbleSeekBarBinding(
    private val rootView: BubbleSeekBar,
    val seekBar: SeekBar,
    val progressBubble: ProgressBubble,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
