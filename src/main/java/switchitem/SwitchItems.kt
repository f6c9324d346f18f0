package switchitem

import app.search.SwitchItemView

/**
 * Removes the start padding of the switch row, so its text lines up with the card content.
 */
fun SwitchItemView.zeroLeftPadding() {
    setPadding(0, paddingTop, paddingRight, paddingBottom)
}
