package collect

/** The chips collected for a search's filters: the full ones in [store], the short ones in [refresher]. */
class ChipAccumulator {

    val store: MutableList<Any?> = ArrayList()

    val refresher: MutableList<Any?> = ArrayList()
}
