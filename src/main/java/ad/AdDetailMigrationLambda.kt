/*
 * Reads every stored ad detail, sets its price, surface and rooms from the entries of its
 * properties map, then saves the whole list in one call and logs how many ids came back. An
 * exception thrown while converting any ad stops the loop before the save, so none of the list is
 * written. That exception, or one from the save, is only logged.
 */
package ad

import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import app.logging.AppLogger
import util.StringUtils

private const val TAG = "AdDataSource"

/**
 * Recomputes price, surface and rooms of the stored ads from their properties and saves them again.
 */
class AdDetailMigrationLambda(
    private val dataSource: AdRepository2,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val detailList = dataSource.apiService.adDetailDao.selectAll()
        // An empty table skips both the save and the log line.
        if (detailList.isNotEmpty()) {
            try {
                detailList.forEach { ad ->
                    ad.propertiesMap.also {
                        // A missing key yields 0 for each of the three fields.
                        it["prezzo"].let { v ->
                            ad.price = if (v == null) 0 else StringUtils.stringToLong(v.toString())
                        }
                        it["surface"].let { v ->
                            ad.surface = if (v == null) 0 else StringUtils.stringToInt(v.toString())
                        }
                        // Fails when the provider has not been initialized yet
                        ServiceLocator.provider
                        // A rooms value for which stringToInteger returns null is stored as 9999.
                        it["rooms"].let { v ->
                            ad.rooms = if (v == null) 0 else StringUtils.stringToInteger(v.toString()) ?: 9999
                        }
                    }
                }

                // The entities selected above were changed in place, so the same list is passed
                // back.
                val updatedIds = dataSource.apiService.adDetailDao.updateOrInsertAdDetails(detailList)
                AppLogger.info(TAG, "Updated %d ads", updatedIds.size)
            } catch (e: Exception) {
                AppLogger.logError(TAG, "Error during migration", e)
            }
        }
    }
}
