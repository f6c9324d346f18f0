package app.listeners

import licenses.LicenseEntry

/** Told when a row of the licenses list is clicked, with the license that it shows. */
fun interface LicenseItemListener {

    fun onLicenseClick(entry: LicenseEntry)
}
