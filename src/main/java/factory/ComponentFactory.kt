package factory

import android.content.Context
import it.mivenia.android.core.R
import it.mivenia.android.domain.ServiceLocator

/**
 * Reads values that screens and settings take from the device and the app's resources.
 */
object ComponentFactory {

    /**
     * The height of the bottom navigation view in pixels, which screens under it keep free as
     * their bottom margin.
     */
    @JvmStatic
    fun fromContext(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.dimen_bottom_navigation_height)

    /**
     * Whether Google Play services can be used on this device.
     */
    @JvmStatic
    fun fromSource(context: Context): Boolean =
        ServiceLocator.getAppComponent().isPlayServicesAvailable(context)
}
