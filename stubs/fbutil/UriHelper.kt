// Stands in for the Facebook SDK's URI helpers (Utility.buildUri, ServerProtocol, internal to the
// SDK): the https address of a dialog, with its parameters as the query.
package fbutil

import android.net.Uri
import android.os.Bundle
import fbsdk.SdkConfig

object UriHelper {

    /** The domain of the SDK's web dialogs, on the configured Facebook domain. */
    @JvmStatic
    fun dialogAuthority(): String = "m." + SdkConfig.facebookDomain

    @JvmStatic
    fun buildUri(authority: String, path: String, parameters: Bundle?): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        parameters?.keySet()?.forEach { key ->
            val value = parameters.get(key)
            if (value is String) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build()
    }
}
