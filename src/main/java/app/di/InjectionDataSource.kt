package app.di

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.login.LogoutListener
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.model.entity.User
import it.mivenia.android.sync.workers.ContactWorker
import push.PushTokenManager

/**
 * The account data source used when the app keeps the user's history: its data comes through the
 * application's own components. When a user signs in, the user's contacts with advertisers (the
 * history) are downloaded ([ContactWorker]); at a logout the device's push token is removed.
 */
class InjectionDataSource(val application: SpitogatosApplication) : LogoutListener {

    override fun onUserChanged(user: User, session: Any?) {
        WorkManager.getInstance(application)
            .enqueueUniqueWork("contacts", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(ContactWorker::class.java))
    }

    override fun onLogout() {
        PushTokenManager(application).removeToken()
    }
}
