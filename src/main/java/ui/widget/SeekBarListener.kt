/*
 * Routes SeekBar callbacks by type: 0 drives a BubbleSeekBar and any other code a DistanceBar. For
 * the bubble, each progress change updates the bubble and syncs the wrapper's progress with the
 * false flag. Releasing the thumb re-applies progress with the true flag if the two differ. For
 * the distance bar, each change updates the label. User drags also hide the fragment's hint, store
 * the value under a meters or minutes key and refresh the area. Release refreshes the area and
 * launches applyDistance.
 */
package ui.widget

import android.view.ViewGroup
import android.widget.SeekBar
import app.map3.DrawAroundDistanceListener
import app.map3.*
import events.TravelTimeChangedEvent
import it.mivenia.android.widget.bubble.BubbleSeekBar
import it.mivenia.android.widget.distancebar.DistanceBar
import lifecycle.launchInLifecycle
import radius.DistanceRadiusMode

class SeekBarListener(
    private val target: ViewGroup,
    private val type: Int,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar,
        progress: Int, fromUser: Boolean) {
        when (type) {
            0 -> {
                val bubbleSeekBar = target as BubbleSeekBar
                bubbleSeekBar.updateBubble(progress)
                // Maps progress to progress / max; e.g. with max 9, progress 0 gives 0.0 and
                // progress 9 gives 1.0.
                bubbleSeekBar.binding.progressBubble.setProgress(progress.toFloat() / seekBar.max.coerceAtLeast(1))
                // The false flag is used on every step; the true flag is used only on release here
                // and on click in ActionClickListener.
                bubbleSeekBar.setProgress(progress, false)
            }
            else -> {
                val distanceBar = target as DistanceBar
                val value = distanceBar.distanceHelper.progressToValue(progress)
                distanceBar.updateLabel(value)
                // Changes made in code only relabel the bar; storing the value, tracking and area
                // refresh happen only for user drags.
                if (fromUser) {
                    val listener = distanceBar.onDistanceChangeListener
                    if (listener != null) {
                        // The listener must be a DrawAroundDistanceListener, otherwise the cast
                        // throws ClassCastException.
                        val fragment = (listener as DrawAroundDistanceListener).fragment
                        fragment.hint?.setVisible(false)
                        val viewModel = fragment.viewModel
                        val radiusMode = viewModel.radiusMode.value
                        // a missing mode is handled as a distance in meters
                        val isDistance = radiusMode == null || radiusMode is DistanceRadiusMode
                        val stateHandle = viewModel.stateHandle
                        if (isDistance) {
                            stateHandle.d(value, "key_meters")
                        } else {
                            stateHandle.d(value, "key_minutes")
                            viewModel.tracker.track(TravelTimeChangedEvent(value))
                        }
                        fragment.viewModel.updateArea()
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (type) {
            0 -> {}
            else -> {
                val listener = (target as DistanceBar).onStartDistanceChangeListener
                if (listener != null) {
                    (listener as DrawAroundDistanceListener).fragment.hint?.setVisible(false)
                }
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (type) {
            0 -> {
                val bubbleSeekBar = target as BubbleSeekBar
                if (bubbleSeekBar.progress != seekBar.progress) {
                    bubbleSeekBar.setProgress(seekBar.progress, true)
                }
            }
            else -> {
                val listener = (target as DistanceBar).onStopDistanceChangeListener
                if (listener != null) {
                    val fragment = (listener as DrawAroundDistanceListener).fragment
                    fragment.viewModel.updateArea()
                    // The launched job is stored in fragment.updateJob, replacing the earlier
                    // reference.
                    fragment.updateJob = fragment.launchInLifecycle { fragment.applyDistance() }
                }
            }
        }
    }
}
