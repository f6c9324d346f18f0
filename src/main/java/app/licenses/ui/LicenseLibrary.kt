package app.licenses.ui

/** A library of the open source licenses list: the same class as [licenses.LicenseEntry]. */
typealias LicenseLibrary = licenses.LicenseEntry
