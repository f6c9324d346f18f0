/*
 * Pairs a Hideable section with its starting Y and height so sections can be sorted top to bottom.
 * Ordering looks only at startingY. Equality also needs the same height and the very same section
 * instance, so two entries can compare as 0 without being equal.
 */
package ad.detail.presenter2

class SectionWithY(val startingY: Float, val height: Int, val section: Hideable) : Comparable<SectionWithY> {

    override fun compareTo(other: SectionWithY): Int {
        // Starts are compared exactly, so starts under 1 apart are still ordered (10.0 before
        // 10.4). equals also checks height and section.
        return startingY.compareTo(other.startingY)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SectionWithY) return false

        // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with Float.hashCode.
        if (startingY.compareTo(other.startingY) != 0) return false
        if (height != other.height) return false
        // This is an identity check. hashCode still uses section.hashCode, so equal entries always
        // hash alike.
        if (section !== other.section) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startingY.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + section.hashCode()
        return result
    }

    override fun toString(): String {
        return "SectionWithY(startingY=$startingY, height=$height, section=$section)"
    }
}
