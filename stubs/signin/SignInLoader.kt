// Stands in for the loader of Play services' sign-in hub (internal to play-services-auth): in the
// background it asks every Google API client to finish its sign-in, and waits up to five seconds
// for those that started one.
package signin

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.SignInConnectionListener
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class SignInLoader(context: Context, private val clients: Set<GoogleApiClient>) :
    AsyncTaskLoader<Void?>(context), SignInConnectionListener {

    private val done = Semaphore(0)

    override fun loadInBackground(): Void? {
        var started = 0
        for (client in clients) {
            if (client.maybeSignIn(this)) {
                started++
            }
        }
        try {
            done.tryAcquire(started, 5, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        return null
    }

    override fun onComplete() {
        done.release()
    }

    override fun onStartLoading() {
        done.drainPermits()
        forceLoad()
    }
}
