// Stands for the Facebook SDK's attribution identifiers (AttributionIdentifiers), which no registry
// here serves to this build: the ids that app events are attributed to.
package attribution

import android.content.Context
import android.provider.Settings

/** The device id that the events of this device are attributed to. */
class AttributionInfo(@JvmField val androidId: String?)

object AttributionProvider {

    /** The device's attribution, or null when it has no Android id. */
    @JvmStatic
    fun getInfo(context: Context): AttributionInfo? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return if (androidId == null) null else AttributionInfo(androidId)
    }
}
