package app.params

/** Puts together the parts of a search request that the request builder reads. */
object ParamMerger {

    /**
     * The request's parts under the keys that the builder reads: the filters' parameters, the
     * request's own ones (offset, order, push data) and the ads to list apart.
     */
    @JvmStatic
    fun mergeParams(listedAds: List<*>?, sourceParams: Map<*, *>, additionalParams: Map<String, Any?>): Map<String, Any?> =
        mapOf(
            "source_params" to sourceParams,
            "additional_params" to additionalParams,
            "blacklist_params" to listedAds,
        )
}
