/*
 * Holds one chat message that carries an image, as a list item compared by value. Its fields match
 * the attachment model's, but the type checks keep the two kinds apart. The equals, hashCode and
 * toString methods use every field, including the two flags assigned after construction.
 */
package app.chat.message

import messaging2.MessageDirection

class ImageMessageUiModel(
	override val id: Long, override val estateRef: String?, val attachmentId: Long,
	val threadId: String, override val timestamp: Long, override val isRead: Boolean,
	override val direction: MessageDirection, val url: String, val fileName: String,
	override val isTemporary: Boolean
) : ListItem() {
	/**
	 * This flag and newDirection are mutable yet hashed. Flipping either one after the item has
	 * been stored in a hashed collection makes later lookups miss it.
	 */
	override var isFirstOfDay: Boolean = false
	override var newDirection: Boolean = false

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The check is by exact class, so an AttachmentMessageUiModel with the same values
		// compares unequal.
		if (other !is ImageMessageUiModel) return false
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
		// Uses the 31-multiplier fold over every field that equals compares. A null estateRef adds
		// 0, which matches equals treating two nulls as equal.
		var r = id.hashCode(); r = 31 * r + (estateRef?.hashCode() ?: 0)
		r = 31 * r + attachmentId.hashCode(); r = 31 * r + threadId.hashCode()
		r = 31 * r + timestamp.hashCode(); r = 31 * r + isRead.hashCode()
		r = 31 * r + direction.hashCode(); r = 31 * r + isFirstOfDay.hashCode()
		r = 31 * r + newDirection.hashCode(); r = 31 * r + url.hashCode()
		r = 31 * r + fileName.hashCode(); r = 31 * r + isTemporary.hashCode()
		return r
	}
	override fun toString(): String =
		"ImageMessageUiModel(id=$id, estateRef=$estateRef, attachmentId=$attachmentId, threadId=$threadId, timestamp=$timestamp, isRead=$isRead, direction=$direction, isFirstOfDay=$isFirstOfDay, newDirection=$newDirection, url=$url, fileName=$fileName, isTemporary=$isTemporary)"
}
