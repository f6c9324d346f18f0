package mapping

import android.os.Bundle
import com.google.gson.Gson
import it.mivenia.android.model.entity.User

/**
 * Maps the ads of [user] between the server's form and the app's, with the status flags of the
 * sync ([adFlags]: the int flag of each ad state) and [gson] for the JSON parts.
 */
class AdMapper(
    val adFlags: Map<String, Any?>,
    val user: User,
    val gson: Gson,
) {
    companion object {

        /** A bundle of the [pairs], for fragment arguments and results. */
        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

        /** The same as [bundleOf]. */
        @JvmStatic
        fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

        /** A parcel's byte as a boolean: any value but 0 is true. */
        @JvmStatic
        fun byteToBoolean(value: Byte): Boolean = value.toInt() != 0

        /**
         * The parameters of a query about [ads]: the [defaults] already set, the device's fields
         * ([deviceInfo]) and the ads under "list".
         */
        @JvmStatic
        fun buildQuery(ads: List<*>, deviceInfo: Map<*, *>, defaults: Map<String, Any?>): LinkedHashMap<String, Any?> {
            val query = LinkedHashMap(defaults)
            for ((key, value) in deviceInfo) {
                query[key.toString()] = value
            }
            query["list"] = ads
            return query
        }
    }
}
