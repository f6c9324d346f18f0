package cache

import android.content.Context

/**
 * Makes the on-device caches of the app, in the cache folder of [context]'s application; [kind]
 * is the cache it makes.
 */
class CacheFactory(context: Context, @JvmField val kind: Int) {

    @JvmField
    val context: Context = context.applicationContext
}
