package loaders

import android.content.Context

/** Loads the app's resources from [context]; [kind] names what it loads. */
class ContextLoader(@JvmField val context: Context, @JvmField val kind: Int)
