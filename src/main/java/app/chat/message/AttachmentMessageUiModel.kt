/*
 * Holds one chat message that carries a file attachment, as a list item compared by value. The
 * equals, hashCode and toString methods all cover the same twelve values, in the same order. Two
 * mutable flags are set after construction, and they also take part in that comparison.
 */
package app.chat.message

import messaging2.MessageDirection

class AttachmentMessageUiModel(
	override val id: Long, override val estateRef: String?, val attachmentId: Long,
	val threadId: String, override val timestamp: Long, override val isRead: Boolean,
	override val direction: MessageDirection, val url: String, val fileName: String,
	override val isTemporary: Boolean
) : ListItem() {
	/**
	 * Set after construction, and counted in equals and hashCode. Changing it while the object
	 * sits in a hashed set or map leaves it filed under its old hash.
	 */
	override var isFirstOfDay: Boolean = false
	override var newDirection: Boolean = false

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The check is by exact class, so an ImageMessageUiModel holding identical values is never
		// equal to this one.
		if (other !is AttachmentMessageUiModel) return false
		if (id != other.id) return false
		if (estateRef != other.estateRef) return false
		if (attachmentId != other.attachmentId) return false
		if (threadId != other.threadId) return false
		if (timestamp != other.timestamp) return false
		if (isRead != other.isRead) return false
		if (direction != other.direction) return false
		if (isFirstOfDay != other.isFirstOfDay) return false
		if (newDirection != other.newDirection) return false
		if (url != other.url) return false
		if (fileName != other.fileName) return false
		if (isTemporary != other.isTemporary) return false
		return true
	}
	override fun hashCode(): Int {
		// Folds each field with the multiplier 31, in the same order equals checks them. A null
		// estateRef contributes 0, so two null refs hash alike.
		var r = id.hashCode(); r = 31 * r + (estateRef?.hashCode() ?: 0)
		r = 31 * r + attachmentId.hashCode(); r = 31 * r + threadId.hashCode()
		r = 31 * r + timestamp.hashCode(); r = 31 * r + isRead.hashCode()
		r = 31 * r + direction.hashCode(); r = 31 * r + isFirstOfDay.hashCode()
		r = 31 * r + newDirection.hashCode(); r = 31 * r + url.hashCode()
		r = 31 * r + fileName.hashCode(); r = 31 * r + isTemporary.hashCode()
		return r
	}
	override fun toString(): String =
		"AttachmentMessageUiModel(id=$id, estateRef=$estateRef, attachmentId=$attachmentId, threadId=$threadId, timestamp=$timestamp, isRead=$isRead, direction=$direction, isFirstOfDay=$isFirstOfDay, newDirection=$newDirection, url=$url, fileName=$fileName, isTemporary=$isTemporary)"
}
