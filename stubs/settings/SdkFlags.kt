// Stands in for the Facebook SDK's FeatureManager (com.facebook.internal): a feature is on when the
// SDK's server settings turned it on; with no server here, none has been.
package settings

import java.util.concurrent.CopyOnWriteArraySet

object SdkFlags {

    /** The features that the server settings turned on. */
    private val enabled = CopyOnWriteArraySet<FeatureKind>()

    @JvmStatic
    fun isEnabled(kind: FeatureKind): Boolean = kind in enabled
}
