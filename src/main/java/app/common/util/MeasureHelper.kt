/*
 * Reads and stores the user's measure system through a UserManager set from outside, and maps that
 * system to its area unit label. With no manager or no current user, reads fall back to meters and
 * writes do nothing.
 */
package app.common.util

import app.logging.AppLogger
import app.login.UserManager
import app.rx.SearchUiUtils
import it.mivenia.android.model.entity.User

object MeasureHelper {

    var sessionManager: UserManager? = null

    val measureLabels = LinkedHashMap<String, String>()

    init {
        // The measure systems offered, with the labels of their units.
        measureLabels["meters"] = "m²"
        measureLabels["feet"] = "ft²"
    }

    @JvmStatic
    fun getMeasureSystem(): String {
        val user: User? = sessionManager?.currentUser
        // A null or empty measure on the user also yields "meters".
        val measureSystem = if (user != null && SearchUiUtils.isNotNullOrEmpty(user.measure))
            user.measure
        else
            "meters"
        return measureSystem ?: "meters"
    }

    @JvmStatic
    fun getMeasureLabel(): String {
        // A stored code that is not a key of measureLabels finds no label and falls back to m².
        var measureLabel = measureLabels[getMeasureSystem()]
        if (measureLabel == null) {
            measureLabel = "m²"
        }
        return measureLabel
    }

    fun setMeasureSystem(measureCode: String) {
        AppLogger.debug("MeasureHelper", "Updating measure system: %s", measureCode)
        val manager = sessionManager
        if (manager != null) {
            val user: User? = manager.currentUser
            if (user != null) {
                user.measure = measureCode
                // The change is persisted through saveUsers on the same manager.
                manager.saveUsers(user)
            }
        }
    }
}
