// Stands in for Compose's packed text units (TextUnit, TextUnitType), under the names that the
// code uses: a unit is a Long whose high bits hold its type (0 unspecified, 1 << 32 sp, 2 << 32 em)
// and whose low 32 bits hold the float value.
package textunit

object TextUnitMath {

    @JvmStatic
    fun type(unit: Long): Long = unit and 0xFF00000000L

    @JvmStatic
    fun value(unit: Long): Float = Float.fromBits((unit and 0xFFFFFFFFL).toInt())
}

object UnitKinds {

    @JvmStatic
    fun same(type: Long, other: Long): Boolean = type == other
}
