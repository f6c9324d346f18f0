package F3

import java.util.Date

/**
 * Stand-in for the Facebook SDK's AccessToken (the SDK is not served): the token string, the app
 * and user it belongs to, its granted, declined and expired permissions, where it came from, when
 * it expires and was refreshed, when data access expires, and the graph domain.
 */
class a_2(
    @JvmField val token: String,
    @JvmField val applicationId: String,
    @JvmField val userId: String,
    permissions: Collection<String?>?,
    declinedPermissions: Collection<String?>?,
    expiredPermissions: Collection<String?>?,
    @JvmField val source: h_2?,
    @JvmField val expires: Date?,
    @JvmField val lastRefresh: Date?,
    @JvmField val dataAccessExpirationTime: Date?,
    @JvmField val graphDomain: String?,
) {
    @JvmField
    val permissions: Set<String> = permissions.orEmpty().filterNotNull().toSet()

    @JvmField
    val declinedPermissions: Set<String> = declinedPermissions.orEmpty().filterNotNull().toSet()

    @JvmField
    val expiredPermissions: Set<String> = expiredPermissions.orEmpty().filterNotNull().toSet()
}
