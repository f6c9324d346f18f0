/*
 * Value holder compared by text alone: two items with null text are equal and hash to 0.
 */
package ui.widget

class TextItem(val text: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextItem) return false

        return text == other.text
    }

    override fun hashCode(): Int {
        return text?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Item(text=" + text + ")"
    }
}
