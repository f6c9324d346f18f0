/*
 * Wraps a plain string as a section title, with equality and hash code based on that string alone.
 */
package ad.detail.presenter2

class StringTitle(val value: String) : SectionTitle {
    override fun equals(other: Any?): Boolean = other is StringTitle && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "String(value=$value)"
}
