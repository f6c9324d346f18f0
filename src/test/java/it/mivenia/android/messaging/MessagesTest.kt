package it.mivenia.android.messaging

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import messages.MessagingThreadsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The Messages row of the More tab lists the signed-in user's threads as the backend stand-in
 * serves them, each with its last message; a tap on a row opens the thread with its messages.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun messagesRowListsTheUsersThreads() {
        // Signs in through the email login and taps the Messages row of the More tab.
        val main = openMore()
        tapMessages(main)
        idle(30)

        // Newest first: the floor plan question, then the thread of the first ad.
        val threads = main.supportFragmentManager.fragments.filterIsInstance<MessagingThreadsFragment>().single()
        assertEquals(listOf("thread-2", "thread-1"), threads.threadsAdapter.snapshot().items.map { it.id })
        val rowTexts = textViews(threads.binding.threads.getChildAt(0)).filter { it.isShown }.map { it.text.toString() }
        assertTrue(rowTexts.toString(), rowTexts.any { "Could you send me the floor plan?" in it })

        // A tap on the other thread's row opens it in its own screen.
        threads.binding.threads.scrollToPosition(1)
        idle(5)
        threads.binding.threads.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(10)
        val opened = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MessagingThreadDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(MessagingThreadDetailActivity::class.java, opened).setup().get()
        idle(40)
        val messages = textViews(detail.window.decorView).filter { it.isShown }.map { it.text.toString() }
        assertTrue(messages.toString(), "Hello, is the apartment still available?" in messages)
        // The agency's answer, unread, starts the unread messages.
        val answer = messages.indexOfFirst { "Would you like to visit it this week?" in it }
        assertEquals(messages.toString(), "1 unread message", messages.getOrNull(answer + 2))
    }

    /**
     * The threads' page comes on a worker thread: while the stand-in holds its answer, the Messages
     * screen opens and the main thread goes on; once it answers, the threads are listed.
     */
    @Test
    fun threadsAreLoadedOffTheMainThread() {
        val main = openMore()
        val (holder, release) = AppOnTheBackend.holdBackend()
        tapMessages(main)
        assertTrue("The main thread waited for the stand-in's answer", holder.isAlive)
        release.countDown()
        idle(40)
        val threads = main.supportFragmentManager.fragments.filterIsInstance<MessagingThreadsFragment>().single()
        assertEquals(listOf("thread-2", "thread-1"), threads.threadsAdapter.snapshot().items.map { it.id })
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /**
     * A thread's messages come on a worker thread: while the stand-in holds its answer, the thread's
     * screen opens and the main thread goes on; once it answers, its messages show.
     */
    @Test
    fun aThreadsMessagesAreLoadedOffTheMainThread() {
        val main = openMore()
        tapMessages(main)
        idle(30)
        val threads = main.supportFragmentManager.fragments.filterIsInstance<MessagingThreadsFragment>().single()
        threads.binding.threads.scrollToPosition(1)
        idle(5)
        threads.binding.threads.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(10)
        val opened = shadowOf(main).nextStartedActivityForResult.intent
        val (holder, release) = AppOnTheBackend.holdBackend()
        val detail = Robolectric.buildActivity(MessagingThreadDetailActivity::class.java, opened).setup().get()
        idle(10)
        assertTrue("The main thread waited for the stand-in's answer", holder.isAlive)
        release.countDown()
        idle(40)
        val messages = textViews(detail.window.decorView).filter { it.isShown }.map { it.text.toString() }
        assertTrue(messages.toString(), "Hello, is the apartment still available?" in messages)
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /** Signs in and opens the More tab. */
    private fun openMore(): MainActivity {
        AppOnTheBackend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(20)
        return main
    }

    /** Taps the Messages row of the More tab. */
    private fun tapMessages(main: MainActivity) {
        val row = textViews(main.window.decorView).first { it.text.toString() == "Messages" }
        generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle(10)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun textViews(view: View): List<TextView> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) } else listOfNotNull(view as? TextView)
}
