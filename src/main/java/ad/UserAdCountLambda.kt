package ad

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the ad list clearing statement for the current user and returns the number of affected rows.
 */
class UserAdCountLambda(
    private val dataSource: AdRepository2,
) {
    suspend operator fun invoke(scope: CoroutineScope): Int {
        // Throws when there is no current user; a null id throws too.
        val currentUser = dataSource.scheduler.getCurrentUser() ?: throw Exception("User not found")
        return dataSource.apiService.clearAdList(currentUser.getId()!!)
    }
}
