package it.mivenia.android.messaging

import android.app.DownloadManager
import android.view.View
import app.chat.message.AttachmentMessageUiModel
import app.chat.message.TextMessageUiModel
import backend.BackendServer
import backend.Attachment
import backend.BackendState
import backend.Message
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.messaging.ThreadScreens.idle
import it.mivenia.android.messaging.ThreadScreens.textViews
import messaging.thread.BaseMessageViewHolder
import messaging.thread.ThreadDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writing in a thread: the Send button shows while the field holds text to send, and each sent
 * message reaches the backend stand-in and is listed in the thread. The thread opened on 2 unread
 * replies marks them with a divider and is marked read; after the sends the divider keeps off the
 * user's messages and the newest one shows. A sent message is listed by its time, under its day.
 */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun typedMessagesAreSentAndListed() {
        // A second reply that the user has not read: the thread opens on 2 unread messages.
        val state = BackendServer.state!!
        val thread = state.threads.getValue("thread-1")
        val reply = "We could also show it on Sunday."
        thread.messages.add(Message(state.nextId(), "agency-501", reply, BackendState.htmlOf(reply), 1719007200, emptyList(), null))
        val detail = ThreadScreens.openThread("thread-1")
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<ThreadDetailFragment>().single()
        val send = fragment.binding.sendMessageView.binding
        // The divider stands on the first unread reply, and the opened thread is marked read.
        val firstReply = "Good morning, yes it is. Would you like to visit it this week?"
        assertEquals(listOf(firstReply to 2), dividers(fragment))
        assertEquals(0, thread.unreadFor("user-0001"))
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

        // Both reached the stand-in's thread, after its three messages, and nothing else did.
        assertEquals(
            listOf("Hello, is the apartment still available?", firstReply, reply,
                "Could I see it on Saturday morning?", "I will bring the documents."),
            thread.messages.map { it.textPlain },
        )
        // The thread lists them last, and shows the last one; the divider stays on the first reply
        // or goes, never on the user's own messages.
        val listed = fragment.messagesAdapter.snapshot().items.filterIsInstance<TextMessageUiModel>().map { it.text.toString() }
        assertEquals(listed.toString(), 5, listed.size)
        assertTrue(listed.toString(), "Saturday morning" in listed[3] && "documents" in listed[4])
        val dividers = dividers(fragment)
        assertTrue(dividers.toString(), dividers.isEmpty() || dividers == listOf(firstReply to 2))
        val shown = textViews(fragment.binding.messagesList).filter { it.isShown }.map { it.text.toString() }
        assertTrue(shown.toString(), shown.any { "I will bring the documents." in it })
        assertTrue(shown.toString(), shown.count { "unread message" in it } <= dividers.size)
    }

    /**
     * A reply that the stand-in holds with a later time (two days on) than the message that the user
     * sends after it arrived: the thread lists them in time order, the sent message under the header
     * of its own day and the reply under its day, in the device's zone.
     */
    @Test
    fun aSentMessageSitsUnderItsOwnDay() {
        val state = BackendServer.state!!
        val thread = state.threads.getValue("thread-1")
        val reply = "We can meet there the day after tomorrow."
        thread.messages.add(Message(state.nextId(), "agency-501", reply, BackendState.htmlOf(reply), state.now() + 2 * 86400, emptyList(), null))
        val detail = ThreadScreens.openThread("thread-1")
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<ThreadDetailFragment>().single()
        val send = fragment.binding.sendMessageView.binding
        send.inputText.setText("Could I see it today?")
        idle(5)
        send.sendButton.performClick()
        idle(30)

        val items = fragment.messagesAdapter.snapshot().items
        val texts = items.map { (it as? TextMessageUiModel)?.text?.toString() }
        val sent = texts.indexOf("Could I see it today?")
        assertEquals(texts.toString(), sent + 1, texts.indexOf(reply))
        val day = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        for (position in listOf(sent, sent + 1)) {
            fragment.binding.messagesList.scrollToPosition(position)
            idle(5)
            val row = fragment.binding.messagesList.findViewHolderForAdapterPosition(position) as BaseMessageViewHolder
            assertEquals(View.VISIBLE, row.container.visibility)
            assertEquals(day.format(Date(items[position].timestamp * 1000)), row.dateText.text.toString())
        }
        // The stand-in stored the message last, and the app read the time that it stored.
        assertEquals("Could I see it today?", thread.messages.last().textPlain)
        assertEquals(thread.messages.last().created, items[sent].timestamp)
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /** The rows that carry the unread divider: their text and the count that it shows. */
    /**
     * A file that the agency sent in the thread, tapped: the app asks the system's downloads for it,
     * into a file of that name in its downloads folder, and makes no folder in the file's place.
     */
    @Test
    fun aTappedFileIsDownloadedIntoAFile() {
        val state = BackendServer.state!!
        val thread = state.threads.getValue("thread-1")
        val messageId = state.nextId()
        val plan = Attachment(state.nextId(), "floor-plan.pdf", "application/pdf", "%PDF-1.4".toByteArray(), messageId, thread.id)
        state.attachments[plan.id] = plan
        val text = "Here is the floor plan."
        thread.messages.add(Message(messageId, "agency-501", text, BackendState.htmlOf(text), 1719007200, listOf(plan), null))
        val detail = ThreadScreens.openThread("thread-1")
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<ThreadDetailFragment>().single()
        val position = fragment.messagesAdapter.snapshot().items.indexOfFirst { it is AttachmentMessageUiModel }
        fragment.binding.messagesList.scrollToPosition(position)
        idle(5)
        (fragment.binding.messagesList.findViewHolderForAdapterPosition(position) as BaseMessageViewHolder).messageContainer.performClick()
        idle(10)

        val downloads = shadowOf(detail.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertTrue(request.uri.toString(), request.uri.toString().endsWith("media/attachments/${plan.id}"))
        val target = File(request.destination.path!!)
        assertEquals("floor-plan.pdf", target.name)
        assertFalse(target.path, target.isDirectory)
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    private fun dividers(fragment: ThreadDetailFragment) = fragment.messagesAdapter.snapshot().items
        .filter { it.unreadCount > 0 }.map { (it as TextMessageUiModel).text.toString() to it.unreadCount }
}
