/*
 * Counts the current user's stored ads in a given status through the ad DAO, and throws when
 * getCurrentUser or getId returns null.
 */
package ad

class AdStatusCountLoader(private val repository: AdRepository2, private val status: Int) {
    suspend operator fun invoke(): Int {
        val apiService = repository.apiService
        val sessionManager = apiService.userManager
        val adStatus = status
        val dao = apiService.adDetailDao
        // Status 2 is matched exactly, the other statuses as bit flags
        return if (adStatus == 2) {
            val user = sessionManager.getCurrentUser()!!
            dao.countByExactStatusAndUser(adStatus, user.getId()!!)
        } else {
            val user = sessionManager.getCurrentUser()!!
            dao.countByStatusAndUser(adStatus, user.getId()!!)
        }
    }
}
