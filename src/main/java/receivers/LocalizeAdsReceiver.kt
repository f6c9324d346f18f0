package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.presentation.MainPresenterCallbacks
import it.mivenia.android.MainActivity

/**
 * Hears the broadcast that the user's language or currency changed ("immo.intent.action.LOCALIZE_ADS")
 * while [activity] is started, and loads the user's ads again; [kind] 4 is the main screen's receiver.
 */
class LocalizeAdsReceiver(private val activity: MainActivity, @JvmField val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val presenter = activity.presenter
        presenter.localizeAdsTask.execute(MainPresenterCallbacks(presenter, 2))
    }
}
