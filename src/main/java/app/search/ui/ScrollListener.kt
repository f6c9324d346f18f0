/*
 * Routes RecyclerView scroll callbacks to one of several targets, chosen by kind. Kind 0 requests
 * fab motions by scroll direction and offset. Kind 1 recomputes values on its target from the
 * list's ranges and offsets. Kind 3 tracks the drag and settle phases in a ScrollTracker, plus the
 * distance scrolled during them. Kind 4 drives a message thread screen: it reports the last
 * message when the list rests at the bottom, and it compacts the ad header on upward scrolls. Any
 * other kind does nothing on state changes and only runs the base onScrolled.
 */
package app.search.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ListItem
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import messaging.thread.ThreadDetailFragment
import observers.ScrollObserver
import scroll.ScrollTracker

/**
 * target must match kind: the fab for 0, the B_2 instance for 1, ScrollObserver for 2,
 * ScrollTracker for 3 and ThreadDetailFragment for 4. A mismatch fails with a ClassCastException
 * in the first callback that casts it.
 */
class ScrollListener(private val target: Any?, private val kind: Int) : RecyclerView.OnScrollListener() {

    constructor(extendedFab: ExtendedScrollFloatingActionButton) : this(extendedFab, 0)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            2 -> {
                target as ScrollObserver
            }
            3 -> {
                val tracker = target as ScrollTracker
                // state takes RecyclerView's values 0 idle, 1 dragging and 2 settling, but only in
                // the order drag, settle, idle. Dragging is taken only from 0, settling only from
                // 1, and idle from 2 or 1. A settle that starts from rest, as in a programmatic
                // smooth scroll, leaves state at 0. compareAndSet makes each step atomic.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            (tracker.state as AtomicInteger).compareAndSet(1, newState)
                        }
                    } else {
                        (tracker.state as AtomicInteger).compareAndSet(0, newState)
                    }
                } else if (!(tracker.state as AtomicInteger).compareAndSet(2, newState)) {
                    (tracker.state as AtomicInteger).compareAndSet(1, newState)
                }
            }
            4 -> {
                // canScrollVertically(1) is false only at the bottom edge, so the last message is
                // reported every time scrolling comes to rest there. An empty list gives null, and
                // nothing is reported.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val fragment = target as ThreadDetailFragment
                    val lastMessage = fragment.messagesAdapter.getMessages().lastOrNull() as ListItem?
                    if (lastMessage != null) {
                        fragment.viewModel.onLastMessageShown(lastMessage)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                super.onScrolled(recyclerView, dx, dy)
                val direction: Int
                // A dy of zero counts as direction 1, so a callback that reports no movement can
                // still request motion 3.
                if (dy > 0) {
                    direction = 0
                } else {
                    direction = 1
                }
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val fab = target as ExtendedScrollFloatingActionButton
                // Motion 2 needs a downward scroll, an extended fab and an offset above the
                // threshold. Motion 3 needs the reverse of each. An offset exactly equal to
                // fabShrinkThreshold triggers neither.
                if (direction == 0 && fab.isFabExtended && verticalOffset > fab.fabShrinkThreshold) {
                    fab.performFabMotion(2)
                } else if (direction == 1 && !fab.isFabExtended && verticalOffset < fab.fabShrinkThreshold) {
                    fab.performFabMotion(3)
                }
            }
            1 -> {
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val scroller = target as androidx.recyclerview.widget.B_2
                val verticalRange = scroller.D.computeVerticalScrollRange()
                val height = scroller.C
                val minRange = scroller.l
                // E and F are each true only when the content range exceeds C or B respectively,
                // and that size is at least l.
                scroller.E = verticalRange - height > 0 && height >= minRange
                val horizontalRange = scroller.D.computeHorizontalScrollRange()
                val width = scroller.B
                val needHorizontal: Boolean
                if (horizontalRange - width > 0 && width >= minRange) {
                    needHorizontal = true
                } else {
                    needHorizontal = false
                }
                scroller.F = needHorizontal
                val needVertical = scroller.E
                // When neither flag holds, f(0) is called only if G is not already 0. Otherwise,
                // f(1) is called only while G is 0 or 1.
                if (!needVertical && !needHorizontal) {
                    if (scroller.G != 0) {
                        scroller.f(0)
                    }
                } else {
                    // These divisions run only when the flag is true, which means the range is
                    // larger than the size. Example: C 400, range 1000 and offset 300 give w =
                    // (200 + 300) * 400 / 1000 = 200 and v = min(400, 160000 / 1000) = 160.
                    if (needVertical) {
                        val f = height.toFloat()
                        scroller.w = ((f / 2.0f + verticalOffset) * f / verticalRange).toInt()
                        scroller.v = Math.min(height, height * height / verticalRange)
                    }
                    if (scroller.F) {
                        val f = width.toFloat()
                        scroller.z = ((f / 2.0f + horizontalOffset) * f / horizontalRange).toInt()
                        scroller.y = Math.min(width, width * width / horizontalRange)
                    }
                    val state = scroller.G
                    if (state == 0 || state == 1) {
                        scroller.f(1)
                    }
                }
            }
            3 -> {
                super.onScrolled(recyclerView, dx, dy)
                val tracker = target as ScrollTracker
                // dy is added only while state is nonzero, so distance builds up from the first
                // drag until idle. It is signed, so scrolling back and forth cancels out.
                if ((tracker.state as AtomicInteger).get() != 0) {
                    (tracker.scrolledDistance as AtomicInteger).getAndAdd(dy)
                }
            }
            4 -> {
                super.onScrolled(recyclerView, dx, dy)
                // Only scrolling toward the top compacts the header. isCompact is set before any
                // change, so later callbacks skip the whole block and the sizes never shrink
                // twice.
                if (dy < 0) {
                    val fragment = target as ThreadDetailFragment
                    if (!fragment.isAdInfoPinned()) {
                        val adInfo = fragment.binding.adInfo
                        if (!adInfo.isCompact) {
                            adInfo.isCompact = true
                            val transition: androidx.transition.Transition = androidx.transition.AutoTransition()
                            transition.duration = 100L
                            androidx.transition.TransitionManager.beginDelayedTransition(adInfo, transition)
                            val adBinding = adInfo.binding
                            val image: View = adBinding.imageView as ImageView
                            val params = image.layoutParams as ViewGroup.MarginLayoutParams
                            val height = params.height.toFloat()
                            val scale = adInfo.compactScale
                            // Sizes scale by compactScale with rounding, and margins halve with
                            // integer division. For example, height 80 at scale 0.5 becomes 40,
                            // and a margin of 5 becomes 2.
                            params.height = (height * scale).roundToInt()
                            params.width = (params.width * scale).roundToInt()
                            params.marginStart = params.marginStart / 2
                            params.topMargin /= 2
                            params.bottomMargin /= 2
                            image.layoutParams = params
                            val secondary = adBinding.secondaryText as TextView
                            secondary.visibility = View.GONE
                            val visibility = adBinding.badgeView.visibility
                            val primary = adBinding.primaryText as TextView
                            // When the badge is showing, the primary text is hidden. Otherwise it
                            // becomes the label, a bullet and the secondary text, or the old
                            // primary text, a bullet and the secondary text when the label is null
                            // or empty. For example, label A and secondary B give A • B.
                            if (visibility == View.VISIBLE) {
                                primary.visibility = View.GONE
                            } else {
                                val label = adInfo.label
                                val text: String
                                if (label != null && label.length != 0) {
                                    text = adInfo.label + " \u2022 " + secondary.text
                                } else {
                                    text = "${primary.text} \u2022 ${secondary.text}"
                                }
                                primary.text = text
                            }
                        }
                    }
                }
            }
            else -> super.onScrolled(recyclerView, dx, dy)
        }
    }
}
