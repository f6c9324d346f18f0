package extras

import core.selectionCount

/**
 * Small helpers of the screens' state collectors.
 */
object CommonExtensions {

    /** The number of options in the filter data of a checkbox sheet ("count"); none gives 0. */
    @JvmStatic
    fun count(filters: Map<String, String>?): Int = filters.selectionCount()

    /** A person's name and surname in one line; a missing or blank part is left out. */
    @JvmStatic
    fun fullName(name: String?, surname: String?): String =
        listOfNotNull(name, surname).filter { it.isNotBlank() }.joinToString(" ")
}
