package tasks

import accountservice.DefaultAccountService
import app.map.search2.RemoteConfigProvider

/**
 * Run on the UI thread at logout ([kind] 22): signs the user out of the account service that
 * [holder] attached to its activity.
 */
class ReleaseTask(private val holder: RemoteConfigProvider, @JvmField val kind: Int) : Runnable {

    override fun run() {
        (holder.delegate as DefaultAccountService).signOut()
    }
}
