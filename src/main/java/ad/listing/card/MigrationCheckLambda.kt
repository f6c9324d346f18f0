/*
 * Marks the owner as loading, then, only when loading is not enabled, either migrates the ad
 * detail fields or refreshes the ads.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope
import androidx.preference.PreferenceManager

class MigrationCheckLambda(private val owner: AdsListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.isLoading.value = true
        if (!owner.loadingEnabled) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(owner.env.context)
            // A missing migrationProperties flag reads as false, so migration runs first.
            if (!preferences.getBoolean("migrationProperties", false)) {
                owner.migrateAdDetailFields()
            } else {
                owner.refreshAds()
            }
        }
    }
}
