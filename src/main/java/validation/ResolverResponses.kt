package validation

/**
 * Checks the maps that the URL resolver's converter gives back.
 */
object ResolverResponses {

    /** Whether [response] reports success: its "success" entry is the string "1". */
    @JvmStatic
    fun isValid(response: Map<*, *>): Boolean = "1" == response["success"]
}
