package connectivity

import android.content.Context
import coil.Coil
import io.sentry.internal.debugmeta.c_2

/** Provides what the ads' repository loads the pictures of the shared ads with. */
object ConnectivityModule {

    /**
     * The image loader of the app with its context (a and b), the part of ad.AdRepository2 (its
     * debugMetaStore) that the share of an ad loads the ad's picture through, as
     * CommonUtils.createRemoteConfig builds it.
     */
    @JvmStatic
    fun provideMonitor(context: Context): c_2 =
        c_2(context.applicationContext, Coil.imageLoader(context.applicationContext))
}
