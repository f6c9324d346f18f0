package it.mivenia.android.messaging.thread.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import homepage.SectionSendMessageBinding
import it.mivenia.android.messaging.R
import messaging.thread.SendMessageTextWatcher

/**
 * Implementation of a [ConstraintLayout] that contains a view with the UI and logic
 * to send a message in the chat.
 */
class SendMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), View.OnClickListener {

    val binding: SectionSendMessageBinding

    /**
     * Listeners default to no-ops, so clicks before registration do nothing.
     */
    private var attachmentListener: () -> (Unit) = {}
    private var sendMessageListener: (String) -> (Unit) = {}
    @JvmField var textChangedListener: (String) -> (Unit) = {}

    /** Length of the current input text, used to choose the hint. */
    private var textLength = 0

    /** How many files are attached to the message, summed over the kinds of the chips. */
    var attachmentCount = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.section_send_message, this)
        binding = SectionSendMessageBinding.bind(this)

        // Data.
        binding.attachments.isGone = true
        // The attachments section and the send button start hidden.
        binding.sendButton.isGone = true
        // Runs before any text exists, so the first-user hint shows initially.
        updateHint()

        // Listeners.
        binding.inputText.addTextChangedListener(
            SendMessageTextWatcher(this, binding.inputText)
        )
        binding.sendButton.setOnClickListener(this)
        binding.attachment.setOnClickListener(this)
    }

    fun updateHint() {
        binding.inputText.hint = if (textLength > 0) {
            context.getString(R.string.message_second_user_hint)
        } else {
            context.getString(R.string.message_first_user_hint)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sendButton -> {
                // The raw text is sent untrimmed. Clearing afterwards fires the watcher, which
                // resets the hint.
                sendMessageListener.invoke(binding.inputText.text.toString())
                binding.inputText.text.clear()
            }
            R.id.attachment -> {
                attachmentListener.invoke()
            }
        }
    }

    /** Shows the attachments section while files are attached, and hides it when none are. */
    fun onAttachmentsChanged() {
        binding.attachments.isGone = attachmentCount == 0
    }

    fun setOnAttachmentClickListener(onAttach: () -> Unit) {
        attachmentListener = onAttach
    }

    fun setOnSendMessageListener(onSendMessage: (String) -> (Unit)) {
        sendMessageListener = onSendMessage
    }

    fun setOnTextChangedListener(onTextChanged: (String) -> (Unit)) {
        textChangedListener = onTextChanged
    }

    /**
     * setText is skipped when the text is unchanged. This avoids resetting the cursor and firing
     * text watchers again.
     */
    fun setText(value: String) = with(binding.inputText) {
        if (text?.toString() != value) {
            setText(value)
        }
    }
}
