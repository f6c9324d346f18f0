/*
 * Drives the app as a user would, from sign-in to an open thread, and gives the tests two helpers:
 * a main-looper pump and a TextView collector. Each step of openThread builds a screen, pumps the
 * looper with idle so its loads finish, and finds the next view to tap or intent to launch. The
 * calls share the Robolectric main looper, the default preferences and the signed-in user.
 */
package it.mivenia.android.messaging

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import messages.MessagingThreadsFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The demo user's threads on the backend stand-in, opened as the app opens them. */
object ThreadScreens {

    /**
     * Signs in, opens More → Messages and taps the row of thread [id]: the thread's screen, with
     * its messages loaded.
     */
    fun openThread(id: String): MessagingThreadDetailActivity {
        // commit() writes synchronously, so the flag is stored before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("first_start", false).commit()
        AppOnTheBackend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(20)
        val row = textViews(main.window.decorView).first { it.text.toString() == "Messages" }
        // Climbs from the label through its parents to the first view with a click listener, which
        // is the row; first() throws if none has one.
        generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle(40)
        val threads = main.supportFragmentManager.fragments.filterIsInstance<MessagingThreadsFragment>().single()
        // indexOfFirst gives -1 for an unknown id, so the view-holder lookup yields null and the
        // !! throws.
        val position = threads.threadsAdapter.snapshot().items.indexOfFirst { it.id == id }
        threads.binding.threads.scrollToPosition(position)
        idle(5)
        threads.binding.threads.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(10)
        // Robolectric records the started activity instead of launching it, so its intent is built
        // into a screen by hand.
        val opened = shadowOf(main).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(MessagingThreadDetailActivity::class.java, opened).setup().get()
        idle(40)
        return detail
    }

    /**
     * Each round runs the tasks due on the main looper, then sleeps 100 ms so background work can
     * post back; idle(10) waits about one second.
     */
    fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Collects depth-first in child order, including views that are not shown.
     */
    fun textViews(view: View): List<TextView> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) } else listOfNotNull(view as? TextView)
}
