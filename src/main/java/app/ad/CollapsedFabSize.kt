package app.ad

import it.mivenia.android.widget.ExtendedScrollFloatingActionButton
import kotlin.math.min

/*
 * The collapsed (icon only) size of the scroll FAB, which Material keeps to itself: twice the
 * smaller side padding around the icon, as the library computes it while no collapsed size is
 * styled.
 */

/** The width and height of the collapsed FAB. */
internal val ExtendedScrollFloatingActionButton.collapsedSize: Int
    get() = min(paddingStart, paddingEnd) * 2 + iconSize

/** The padding around the icon of the collapsed FAB. */
internal val ExtendedScrollFloatingActionButton.collapsedPadding: Int
    get() = (collapsedSize - iconSize) / 2
