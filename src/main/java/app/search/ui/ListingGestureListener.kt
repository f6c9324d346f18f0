/*
 * Serves two gesture roles, picked by the constructor used. For a listing map, an upward scroll
 * opens the selected carousel item, and a single tap presses the root and asks the map for
 * details. For an item-touch helper, a long press starts dragging the touched row. In map mode
 * onDown clears the flinged flag so only the first upward scroll of a gesture acts; in helper mode
 * the flag is set at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import app.common.selectedPosition
import app.listing.ListingCarousel
import it.mivenia.android.widget.ListingViewMap

/**
 * A [GestureDetector.SimpleOnGestureListener] for a [ListingViewMap], where scrolling up opens
 * the selected listing, or for an [ItemTouchHelper], where a long press starts dragging the
 * touched item.
 */
internal class ListingGestureListener private constructor(
    private val mode: Int,
    private val target: Any,
) : GestureDetector.SimpleOnGestureListener() {

    // For a ListingViewMap: set once a scroll has been handled.
    // For an ItemTouchHelper: whether a long press may start a drag.
    private var flinged = false

    constructor(listingViewMap: ListingViewMap) : this(0, listingViewMap)

    /**
     * Only the map-mode branch of onDown clears flinged, so in helper mode it stays set and never
     * blocks a long press.
     */
    constructor(itemTouchHelper: ItemTouchHelper) : this(1, itemTouchHelper) {
        flinged = true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when (mode) {
            0 -> {
                // GestureDetector gives distanceY as the previous minus the current position, so a
                // positive value means the finger moved up; flinged limits this to once per
                // gesture.
                if (distanceY > 0 && !flinged) {
                    flinged = true
                    val listener = (target as ListingViewMap).itemSelectionListener
                    if (listener != null) {
                        // The map's selection listener has to be the carousel; any other type
                        // makes this cast throw.
                        val carousel = listener as ListingCarousel
                        // Nothing opens when no item is selected or the adapter has no item at
                        // that position.
                        val position = selectedPosition(carousel)
                        if (position != null) {
                            val adapter = carousel.adapter
                            val item = adapter.itemAt(position.toInt())
                            if (item != null) {
                                adapter.onItemClick.invoke(item)
                            }
                        }
                    }
                }
                return true
            }
            else -> return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                flinged = false
                // we need to return true
                // otherwise the onScroll
                // method not fires...
                return true
            }
            else -> return true
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (mode) {
            1 -> {
                if (flinged) {
                    val helper = target as ItemTouchHelper
                    // Finds the row under the touch by calling the helper's findChildView by name;
                    // with no row there is no drag.
                    val view = reflectaccess.PrivateCalls.invoke(helper, "findChildView", e) as android.view.View?
                    if (view != null) {
                        val viewHolder = reflectaccess.PrivateCalls.field<androidx.recyclerview.widget.RecyclerView>(helper, "mRecyclerView").getChildViewHolder(view)
                        if (viewHolder != null) {
                            val recyclerView = reflectaccess.PrivateCalls.field<androidx.recyclerview.widget.RecyclerView>(helper, "mRecyclerView")
                            val movementFlags = reflectaccess.PrivateCalls.field<ItemTouchHelper.Callback>(helper, "mCallback").getMovementFlags(recyclerView, viewHolder)
                            // Masking with 0xff0000 keeps the drag-direction bits of the movement
                            // flags, so a row that allows no drag direction is left alone.
                            if ((reflectaccess.PrivateCalls.field<ItemTouchHelper.Callback>(helper, "mCallback").convertToAbsoluteDirection(movementFlags, recyclerView.layoutDirection) and 0xff0000) != 0) {
                                val pointerId = e.getPointerId(0)
                                val activePointerId = reflectaccess.PrivateCalls.field<Int>(helper, "mActivePointerId")
                                // A drag starts only when the event's first pointer is the pointer
                                // the helper is tracking.
                                if (pointerId == activePointerId) {
                                    val pointerIndex = e.findPointerIndex(activePointerId)
                                    val x = e.getX(pointerIndex)
                                    val y = e.getY(pointerIndex)
                                    // The start point moves to the current touch and the offsets
                                    // go to zero, so the drag begins where the finger is, with no
                                    // jump.
                                    reflectaccess.PrivateCalls.setField(helper, "mInitialTouchX", x)
                                    reflectaccess.PrivateCalls.setField(helper, "mInitialTouchY", y)
                                    reflectaccess.PrivateCalls.setField(helper, "mDx", 0f)
                                    reflectaccess.PrivateCalls.setField(helper, "mDy", 0f)
                                    // Start dragging the item
                                    reflectaccess.PrivateCalls.invoke(helper, "select", viewHolder, ItemTouchHelper.ACTION_STATE_DRAG)
                                }
                            }
                        }
                    }
                }
            }
            else -> super.onLongPress(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val listingViewMap = target as ListingViewMap
                with(listingViewMap.binding.root) {
                    isPressed = true
                    isPressed = false
                }
                listingViewMap.cancelLoadAndViewDetails(0)
                return true
            }
            else -> return super.onSingleTapUp(e)
        }
    }
}
