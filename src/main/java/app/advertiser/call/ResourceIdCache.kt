package app.advertiser.call

import app.common.util.AppContext
import app.common.util.Resource
import cache.SizeLimitedCache

/**
 * mode picks the behaviour: only mode 1 is handled here, and any other value falls through to
 * SizeLimitedCache unchanged.
 */
class ResourceIdCache(maxSize: Int, val mode: Int) : SizeLimitedCache(maxSize) {

    override fun create(key: Any?): Any? {
        // Looks the resource identifier up in the application's own package
        return when (mode) {
            1 -> {
                val resource = key as Resource
                with(AppContext.context) {
                    // getIdentifier returns 0 for an unknown name, and that 0 is cached like any
                    // other id.
                    resources.getIdentifier(resource.name, resource.type, packageName)
                }
            }
            else -> super.create(key)
        }
    }

    override fun sizeOf(key: Any?, value: Any?): Int {
        // Every resource entry counts as 1
        return when (mode) {
            1 -> 1
            else -> super.sizeOf(key, value)
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Any?, oldValue: Any?, newValue: Any?) {
        // Resource entries need no cleanup when removed
        if (mode == 1) return

        super.entryRemoved(evicted, key, oldValue, newValue)
    }
}
