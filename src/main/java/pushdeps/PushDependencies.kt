package pushdeps

/**
 * What reading a push's search needs: the web service ([apiModule]), the signed-in user
 * ([userRepository]), the stored searches ([searchRepository]) and the saved-search service
 * ([delegate], an app.search.api.SearchApi) that gives the push's search and its new results.
 */
open class PushDependencies(
    @JvmField val apiModule: Any?,
    @JvmField val userRepository: Any?,
    @JvmField val searchRepository: Any?,
    @JvmField val delegate: Any?,
)
