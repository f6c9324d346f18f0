package pushdeps

/**
 * What reading a push's search needs: the web service ([apiModule]), the signed-in user
 * ([userRepository]) and the stored searches ([searchRepository]).
 */
open class PushDependencies(
    @JvmField val apiModule: Any?,
    @JvmField val userRepository: Any?,
    @JvmField val searchRepository: Any?
)
