package auth

import java.util.Date

/**
 * Stands for the Facebook SDK's access token (minified name), part of the sign-in stand-in: the
 * token of the signed-in user, the permissions it grants, where it came from and until when it
 * holds.
 */
data class EmptyStateUiState(
    val token: String,
    val appId: String,
    val userId: String,
    val permissions: List<String>,
    val declinedPermissions: List<String>,
    val expiredPermissions: List<String>,
    val source: AdDetailCompanion,
    val expirationTime: Date,
    val lastRefreshTime: Date,
    val dataAccessExpirationTime: Date,
    val graphDomain: String?,
)
