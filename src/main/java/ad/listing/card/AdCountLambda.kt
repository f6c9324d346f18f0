/*
 * Counts the current user's ads for the shared view model's status and passes each emitted count
 * to an AdsListUpdateCollector tagged 0. The DAO is reached by casting the migration repository's
 * target to AdRepository, so a target of another type throws ClassCastException.
 */
package ad.listing.card

import ad.AdRepository
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope

public class AdCountLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val viewModel = fragment.sharedViewModel
    val dataSource = (viewModel.migrationRepository.target as AdRepository).dataSource
    val userProvider = dataSource.userProvider
    val adDetailDao = dataSource.adDetailDao
    val status = viewModel.adStatus
    // Status 2 is matched exactly, any other status is used as a bit mask
    val countFlow = if (status == 2) {
      val user = userProvider.getUser()
      AppLogger.i("AdDataSource", "Status: $status user: ${user?.getId()}")
      // Each getUser() call must return a user with a non-null id, or !! throws
      // NullPointerException; the logged id uses a safe call and can print null.
      adDetailDao.countByStatus(status, userProvider.getUser()!!.getId()!!)
    } else {
      adDetailDao.countByStatusMask(status, userProvider.getUser()!!.getId()!!)
    }
    // collect suspends until the count flow completes or this coroutine is cancelled.
    countFlow.collect(AdsListUpdateCollector(fragment, 0))
  }
}
