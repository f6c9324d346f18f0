package measurement

/**
 * The logging tier of each log level, in level order: the first level is tier 1, the second
 * tier 2, and so on.
 */
object LevelMapping {

    @JvmField
    val table: IntArray = IntArray(5) { it + 1 }
}
