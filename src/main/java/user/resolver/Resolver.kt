package user.resolver

/**
 * Resolves what the app stores about the ads of a user: for each ad id, the user's record of the
 * ad. An anonymous user (null id) has none.
 */
fun interface Resolver {
    suspend fun resolve(userId: Long?): Map<String, Any?>
}
