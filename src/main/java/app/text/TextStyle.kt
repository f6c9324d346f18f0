package app.text

import androidx.annotation.AttrRes
import com.google.android.material.R

/**
 * A style of the app's typography, by the theme attribute of its text appearance.
 */
enum class TextStyle(@AttrRes val attr: Int) {
    /** The typology line of an ad card. */
    TYPOLOGY(R.attr.textAppearanceSubtitle1),
    /** The address after the typology. */
    ADDRESS(R.attr.textAppearanceBody2),
    /** The "auction" label before an auction price. */
    AUCTION_LABEL(R.attr.textAppearanceCaption),
    AUCTION_PRICE(R.attr.textAppearanceHeadline6),
    HIGHLIGHT(R.attr.textAppearanceSubtitle2),
    LABEL(R.attr.textAppearanceCaption),
    h5(R.attr.textAppearanceHeadline5),
    BodyTextBold(R.attr.textAppearanceSubtitle1),
    labelStyle(R.attr.textAppearanceCaption),
    valueStyle(R.attr.textAppearanceBody1),
    helper(R.attr.textAppearanceCaption),
    error(R.attr.textAppearanceCaption),
    /** The text of a cell of the detail's tables. */
    TABLE_CELL(R.attr.textAppearanceBody2),
    /** Plain body text, as a message thread writes its notes. */
    DEFAULT(R.attr.textAppearanceBody1),
    /** The body text of today's row of a schedule. */
    bodyStyle(R.attr.textAppearanceBody1),
    /** The link of a message thread's banner. */
    Link(R.attr.textAppearanceSubtitle2),
    /** The large figure in the middle of the mortgage chart. */
    TITLE(R.attr.textAppearanceHeadline6),
    /** The small caption under it. */
    CAPTION(R.attr.textAppearanceCaption),
    /** The price line of the detail's summary, and its "from" label. */
    baseStyle(R.attr.textAppearanceSubtitle1),
    /** The amount of the price after the "from" label. */
    highlightStyle(R.attr.textAppearanceHeadline6),
}
