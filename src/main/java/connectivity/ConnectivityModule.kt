package connectivity

import android.content.Context
import android.net.ConnectivityManager

/** Provides what watches the device's network. */
object ConnectivityModule {

    @JvmStatic
    fun provideMonitor(context: Context): ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
