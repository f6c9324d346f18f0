package collect

/**
 * The data of a saved search as the filters engine collects it: the full chips in [store], the
 * short ones in [refresher], and the texts SearchStore.buildSearchData puts beside them (the
 * short title in [pagedState], its title in [activeGroup], the search title in [mutex], the city
 * id in [prefsProvider]), each empty until set.
 */
class ChipAccumulator {

    val store: MutableList<Any?> = ArrayList()

    val refresher: MutableList<Any?> = ArrayList()

    var pagedState: Any? = ""

    var activeGroup: Any? = ""

    var mutex: Any? = ""

    var prefsProvider: Any? = ""
}
