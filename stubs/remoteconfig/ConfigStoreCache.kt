// Stands in for Firebase Remote Config's cache client (com.google.firebase.remoteconfig.internal):
// the task that gives the last stored values, replaced under this object's lock.
package remoteconfig

import com.google.android.gms.tasks.Task

class ConfigStoreCache {
    @JvmField
    var cachedTask: Task<Any?>? = null
}
