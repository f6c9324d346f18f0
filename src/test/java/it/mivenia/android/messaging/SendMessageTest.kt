package it.mivenia.android.messaging

import android.view.View
import app.chat.message.TextMessageUiModel
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.messaging.ThreadScreens.idle
import it.mivenia.android.messaging.ThreadScreens.textViews
import messaging.thread.ThreadDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Writing in a thread: the Send button shows while the field holds text to send, and each sent
 * message reaches the backend stand-in and is listed in the thread.
 */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun typedMessagesAreSentAndListed() {
        val detail = ThreadScreens.openThread("thread-1")
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<ThreadDetailFragment>().single()
        val send = fragment.binding.sendMessageView.binding
        val thread = BackendServer.state!!.threads.getValue("thread-1")
        // Nothing to send: no Send button, also for blanks only.
        assertEquals(View.GONE, send.sendButton.visibility)
        send.inputText.setText("   ")
        idle(5)
        assertEquals(View.GONE, send.sendButton.visibility)

        for (text in listOf("Could I see it on Saturday morning?", "I will bring the documents.")) {
            send.inputText.setText(text)
            idle(5)
            assertEquals(View.VISIBLE, send.sendButton.visibility)
            send.sendButton.performClick()
            idle(30)
            // Sent: the field is empty again and the button gone.
            assertEquals("", send.inputText.text.toString())
            assertEquals(View.GONE, send.sendButton.visibility)
        }

        // Both reached the stand-in's thread, after its two messages, and nothing else did.
        assertEquals(
            listOf("Hello, is the apartment still available?", "Good morning, yes it is. Would you like to visit it this week?",
                "Could I see it on Saturday morning?", "I will bring the documents."),
            thread.messages.map { it.textPlain },
        )
        // The thread lists them last, and shows the last one.
        val listed = fragment.messagesAdapter.snapshot().items.filterIsInstance<TextMessageUiModel>().map { it.text.toString() }
        assertEquals(listed.toString(), 4, listed.size)
        assertTrue(listed.toString(), "Saturday morning" in listed[2] && "documents" in listed[3])
        val shown = textViews(fragment.binding.messagesList).filter { it.isShown }.map { it.text.toString() }
        assertTrue(shown.toString(), shown.any { "I will bring the documents." in it })
    }
}
