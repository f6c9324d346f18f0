package preferences

import android.content.Context
import app.login.UserManager

/** Provides the preferences of the app. */
object PreferenceModule {

    /**
     * The store of the signed-in user's preferences and session: the app's [UserManager] (the user
     * manager of ad.datasource.AdDataSource and the scheduler of ad.AdRepository2, as
     * CommonUtils.createContentSync and createRemoteConfig build them).
     */
    @JvmStatic
    fun providePreferenceStore(context: Context): UserManager = UserManager(context.applicationContext)
}
