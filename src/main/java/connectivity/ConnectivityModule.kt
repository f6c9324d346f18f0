package connectivity

import android.content.Context
import android.net.ConnectivityManager
import io.sentry.internal.debugmeta.c_2

/** Provides what watches the device's network. */
object ConnectivityModule {

    /**
     * The watcher of the device's network, holding the system's [ConnectivityManager] (in b): the
     * monitor part of ad.AdRepository2 (its debugMetaStore), as CommonUtils.createRemoteConfig
     * builds it.
     */
    @JvmStatic
    fun provideMonitor(context: Context): c_2 =
        c_2(context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
}
