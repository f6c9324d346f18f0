package maps

/** Asked by the map of an agency to show where the agency is. */
interface AgencyLocationListener {

    /** Moves the map to the agency's location. */
    fun emitAgencyLocation()
}
