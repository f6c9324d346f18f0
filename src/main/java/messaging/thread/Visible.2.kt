package messaging.thread

import app.messaging.model.Attachment2

/**
 * ClickListener value that carries an attachment list. As a data class, equal lists give equal
 * values.
 */
data class Visible(
    val attachments: List<Attachment2>
) : ClickListener
