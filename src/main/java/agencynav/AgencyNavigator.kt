package agencynav

import obnevan.ObneVanArgs

/** Leaves an ad detail for the page of its agency. */
interface AgencyNavigator {

    /** Closes the ad detail. */
    fun close()

    /** Opens the page of the agency. */
    fun openObneVan(args: ObneVanArgs)
}
