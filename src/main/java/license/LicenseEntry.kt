package license

/**
 * An open source license shown by the licenses screen: the same class as
 * [licenses.LicenseEntry].
 */
typealias LicenseEntry = licenses.LicenseEntry
