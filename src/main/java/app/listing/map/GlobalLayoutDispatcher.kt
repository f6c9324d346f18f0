/*
 * Runs one-off or repeated work after a layout pass for one of five owner types: kind picks the
 * branch, and parent is cast to that branch's type, so a kind that does not match the parent's
 * real class throws ClassCastException on the first layout. Kinds 0 and 3 unregister themselves,
 * so their work runs once. Kinds 1, 2 and every other value stay registered and repeat on each
 * layout.
 */
package app.listing.map

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import p.C_2
import p.f_2
import app.advertiser.call.J_2
import app.advertiser.call.M_2

// One layout listener shared by several owners; kind selects the owner type.
internal class GlobalLayoutDispatcher(
    private val parent: Any,
    private val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val fragment = parent as ListingMapFragment
                // Unregistering first makes the margin growth below happen once; left registered,
                // each later layout would add bottomMarginLazy again.
                fragment.mapContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (fragment.mapContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin += fragment.bottomMarginLazy.value
                }
                // Worked example: a container 600 px tall and a 56 px bottom navigation give
                // bottomOffset 656, so the next line moves the container down by 656 px.
                fragment.bottomOffset = (fragment.mapContainer.height + fragment.bottomNavigationViewHeight).toFloat()
                fragment.mapContainer.translationY = fragment.bottomOffset
            }
            1 -> {
                val popup = parent as f_2
                if (popup.a()) {
                    val items = popup.h
                    // An empty list does nothing, and only the first item's a.isModal decides for
                    // the whole list.
                    if (items.size > 0 && !items[0].a.isModal) {
                        val anchor = popup.o
                        // Every item's a is shown again only while anchor o is non-null and shown;
                        // otherwise dismiss() runs.
                        if (anchor != null && anchor.isShown) {
                            for (item in items) {
                                item.a.show()
                            }
                        } else {
                            popup.dismiss()
                        }
                    }
                }
            }
            2 -> {
                val popup = parent as C_2
                if (popup.a() && !popup.h.isModal) {
                    val anchor = popup.m
                    if (anchor != null && anchor.isShown) {
                        popup.h.show()
                    } else {
                        popup.dismiss()
                    }
                }
            }
            3 -> {
                val spinner = parent as M_2
                // f.m gets the text direction and alignment as they are at this layout pass, and
                // only when internalPopup.a() is false.
                if (!spinner.internalPopup.a()) {
                    val textDirection = spinner.textDirection
                    val textAlignment = spinner.textAlignment
                    spinner.f.m(textDirection, textAlignment)
                }
                val viewTreeObserver = spinner.viewTreeObserver
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
            else -> {
                val popup = parent as J_2
                val anchor: View = popup.G
                // getGlobalVisibleRect fills popup.E and returns false when no part of the anchor
                // is visible, so a detached or hidden anchor dismisses; otherwise s() runs before
                // g().
                if (anchor.isAttachedToWindow && anchor.getGlobalVisibleRect(popup.E)) {
                    popup.s()
                    popup.g()
                } else {
                    popup.dismiss()
                }
            }
        }
    }
}
