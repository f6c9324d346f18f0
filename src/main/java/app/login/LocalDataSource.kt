package app.login

import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.User
import push.PushTokenManager

/**
 * The account data source used when the app keeps no history: only what is stored on the device.
 * At a logout the device's push token is removed.
 */
object LocalDataSource : LogoutListener {

    override fun onUserChanged(user: User, session: Any?) {}

    override fun onLogout() {
        PushTokenManager(ServiceLocator.application).removeToken()
    }
}
