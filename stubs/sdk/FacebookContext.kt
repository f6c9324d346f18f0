// Stands in for the Facebook SDK's FacebookSdk settings (com.facebook), which no registry here
// serves to this build: the application's context, its Facebook app id (from the manifest's
// "com.facebook.sdk.ApplicationId" meta-data) and the executor of the SDK's background work.
package sdk

import android.content.Context
import android.content.pm.PackageManager
import it.mivenia.android.domain.ServiceLocator
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object FacebookContext {

    @get:JvmName("executorValue")
    private val executor: Executor by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun getApplicationContext(): Context = ServiceLocator.application

    /** The Facebook app id of the manifest, or null when the app declares none. */
    @JvmStatic
    fun getApplicationId(): String? {
        val context = getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("com.facebook.sdk.ApplicationId")?.toString()
    }

    @JvmStatic
    fun getExecutor(): Executor = executor
}
