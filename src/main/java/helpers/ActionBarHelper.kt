package helpers

import android.content.Context
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import extensions.dimenPx
import app.login.UserManager
import app.polygons.repository.PolygonsRepository
import managers.Managers

/**
 * Builds the app's managers for the screens and start-up tasks that need them, and small helpers
 * of the listings. The account and search managers are the ones that [Managers] builds.
 */
object ActionBarHelper {

    /** The repository of the zone polygons, built once by the first screen that needs it. */
    @JvmStatic
    var polygonsRepository: PolygonsRepository? = null

    /** The manager of the signed-in user, over the app's database. */
    @JvmStatic
    fun getUserManager(context: Context): UserManager = UserManager(context)

    /** The same as [getUserManager]. */
    @JvmStatic
    fun userManager(context: Context): UserManager = getUserManager(context)

    /** The same as [getUserManager]. */
    @JvmStatic
    fun createUserManager(context: Context): UserManager = getUserManager(context)

    /** The signed-in user of the app's database, followed as it changes (app.account.ActionBarHelper.userPreferences). */
    @JvmStatic
    fun createDataWrapper(context: Context): app.advertiser.call.DataWrapper = app.account.ActionBarHelper.userPreferences(context)

    /** The store of the signed-in user's session: the same as [getUserManager]. */
    @JvmStatic
    fun sessionStore(context: Context): UserManager = getUserManager(context)

    /** The dimension [id] of [fragment]'s resources in whole pixels, read on first use and kept. */
    @JvmStatic
    fun dimenLazy(fragment: Fragment, @DimenRes id: Int): Lazy<Int> = fragment.dimenPx(id)

    /** The manager of the user's property account. */
    @JvmStatic
    fun createViewModelProvider(context: Context) = Managers.propertyAccountManager(context)

    /** The manager of the user's searches and profile. */
    @JvmStatic
    fun createTrackingDelegate(context: Context) = Managers.searchesManager(context)

    /**
     * The digits of a formatted price label, without the currency and the separators, so that
     * "€ 150.000" gives "150000".
     */
    @JvmStatic
    fun removeCurrency(label: String): String = label.filter { it.isDigit() }
}
