/*
 * Moves and fades the header's logo, title and search container as the app bar collapses. Early
 * offset callbacks capture start positions, margins and the collapse range into fields, using 0 to
 * mean "not read yet". Each call then places every view between its start and end values according
 * to the scrolled fraction lastOffset / maxOffset.
 */
package app.search.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import it.mivenia.android.widget.HeaderHomePage

class HeaderOffsetListener(
    val header: HeaderHomePage,
    var leftMarginEnd: Int,
    var rightMarginEnd: Int,
    var bottomPadding: Int,
) : AppBarLayout.OnOffsetChangedListener {
    var titleEndY: Float = 0f
    val avatarImage: ImageView = header.binding.logoImageView
    var fadeDistance: Float = 0f
    var actionEndY: Float = 0f
    var startLeftMargin: Int = 0
    var maxOffset: Float = 0f
    var avatarEndY: Float = 0f
    var titleStartY: Float = 0f
    val actionButton: View = header.binding.searchContainer
    var avatarStartY: Float = 0f
    var isToggled: Boolean = false
    var actionStartY: Float = 0f
    var startRightMargin: Int = 0
    val titleText: TextView = header.binding.titleView

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val context = appBarLayout.context
        // AppBarLayout reports offsets that fall from 0 to negative values as it collapses, so
        // negating the offset gives the scrolled distance as a positive number.
        val lastOffset = (-offset).toFloat()
        if (maxOffset == 0f) {
            // Example: header height 400 and minimumHeight 100 give maxOffset 300; a minimumHeight
            // of 0 falls back to the dimension resource.
            maxOffset = (header.height - if (header.minimumHeight > 0) header.minimumHeight else context.resources.getDimensionPixelSize(2131165648)).toFloat()
        }
        if (fadeDistance == 0f) {
            // Example: a maxOffset of 300 and a logo 100 high give a fadeDistance of 200, so alpha
            // is 0.5 after 100 pixels of scrolling and 0 after 200.
            fadeDistance = maxOffset - avatarImage.height
        }
        if (avatarStartY == 0f) {
            avatarStartY = avatarImage.top.toFloat()
        }
        if (avatarEndY == 0f) {
            avatarEndY = avatarImage.bottom.toFloat()
        }
        if (titleStartY == 0f) {
            titleStartY = titleText.top.toFloat()
        }
        if (titleEndY == 0f) {
            titleEndY = titleText.bottom.toFloat()
        }
        // The margins are captured before the margin update further down has run, so they hold the
        // layout's original values.
        if (startLeftMargin == 0 && startRightMargin == 0) {
            val layoutParams = (actionButton.layoutParams as ViewGroup.MarginLayoutParams)
            startLeftMargin = layoutParams.leftMargin
            startRightMargin = layoutParams.rightMargin
        }
        // When no end values are given, the end margins become half the start margins and
        // bottomPadding matches the left one. For example, margins of 32 and 24 give 16, 12 and
        // 16.
        if (leftMarginEnd == 0 && rightMarginEnd == 0 && bottomPadding == 0) {
            leftMarginEnd = (startLeftMargin / 2)
            rightMarginEnd = (startRightMargin / 2)
            bottomPadding = leftMarginEnd
        }
        if (actionStartY == 0f) {
            actionStartY = actionButton.top.toFloat()
        }
        if (actionEndY == 0f) {
            // This puts the container's bottom bottomPadding above the header's bottom. For
            // example, height 400, bottom 350, padding 16 and top 300 give 334.
            actionEndY = (header.height - actionButton.bottom - bottomPadding) + actionStartY
        }
        // The logo and title move by the same amount, taken from their current layout bounds and
        // the stored title bottom and scaled by the scrolled fraction.
        val avatarY = avatarStartY - lastOffset / maxOffset * (titleText.bottom.toFloat() - avatarImage.top - titleEndY)
        val avatarAlpha = 1 - (lastOffset / fadeDistance)
        avatarImage.setAlpha(avatarAlpha)
        avatarImage.setY(avatarY)
        val titleY = titleStartY - lastOffset / maxOffset * (titleText.bottom.toFloat() - avatarImage.top - titleEndY)
        val titleAlpha = 1 - (lastOffset / fadeDistance)
        titleText.setAlpha(titleAlpha)
        titleText.setY(titleY)
        val actionY = actionStartY - ((actionStartY - actionEndY) * (lastOffset / maxOffset))
        actionButton.setY(actionY)
        // isToggled flips on every call, so the margins are recomputed only on every other offset
        // change.
        if (!isToggled) {
            isToggled = true
            val layoutParams = (actionButton.layoutParams as ViewGroup.MarginLayoutParams)
            // Example: a start left margin of 32, an end margin of 16 and half the range scrolled
            // give a factor of 0.5 and a left margin of 24.
            val factor = 1 - (lastOffset / maxOffset)
            layoutParams.rightMargin = ((startRightMargin - rightMarginEnd) * factor + rightMarginEnd).toInt()
            layoutParams.leftMargin = ((startLeftMargin - leftMarginEnd) * factor + leftMarginEnd).toInt()
            actionButton.setLayoutParams(layoutParams)
        } else {
            isToggled = false
        }
    }
}
