package providers

import ad.AdRepository
import android.content.Context
import androidx.fragment.app.Fragment
import app.auth.SessionManager
import app.extensions.FragmentExtensions
import app.helpers.AppUtils
import app.login.UserManager
import config.AppConfig
import di.RepositoryProvider
import ad.datasource.AdDetailDao

/** Hands the app's repositories to the screens that build their own presenters. */
object AppProviders {

    /** The dimension [id] of [fragment]'s resources, read the first time it is needed. */
    @JvmStatic
    fun lazyDimension(fragment: Fragment, id: Int): Lazy<Float> = FragmentExtensions.lazyDimension(fragment, id)

    /** The repository of the ads. */
    @JvmStatic
    fun adRepository(context: Context): AdRepository = RepositoryProvider.provideAdRepository(context, AppConfig())

    /** The user's saved and hidden ads and their notes, as the app's database keeps them. */
    @JvmStatic
    fun userActionsRepository(context: Context): AdDetailDao = AppUtils.getMiveniaDb(context).getSearchDao()

    /** The users of the device. */
    @JvmStatic
    fun userRepository(context: Context): UserManager = SessionManager.from(context)
}
