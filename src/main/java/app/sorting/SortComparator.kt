package app.sorting

import app.licenses.ui.LicenseLibrary

/**
 * Orders the licensed libraries by name, ignoring case, as the licenses screen lists them.
 */
internal class SortComparator : Comparator<LicenseLibrary> {

    override fun compare(first: LicenseLibrary, second: LicenseLibrary): Int =
        String.CASE_INSENSITIVE_ORDER.compare(first.name, second.name)
}
