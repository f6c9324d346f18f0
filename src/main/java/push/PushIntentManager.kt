package push

import android.content.Context
import android.content.Intent
import it.mivenia.android.LaunchActivity

/** Builds the intents that a push notification opens the app with. */
class PushIntentManager {

    /** An intent that starts the app from its launch screen, on top of a new or reused task. */
    fun createIntent(context: Context): Intent =
        Intent(context, LaunchActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
}
