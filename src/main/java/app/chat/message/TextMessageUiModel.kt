/*
 * Holds one plain-text chat message as a list item compared by value. The text may be null, and
 * equals and hashCode handle that case alongside the two mutable flags.
 */
package app.chat.message

import messaging2.MessageDirection

class TextMessageUiModel(
	override val id: Long, override val estateRef: String?, override val timestamp: Long,
	override val isRead: Boolean, override val direction: MessageDirection,
	val text: String?, override val isTemporary: Boolean
) : ListItem() {
	/**
	 * Like newDirection, this is assigned after construction and affects equality and hashing.
	 * Change it only while the item is outside any hashed collection.
	 */
	override var isFirstOfDay: Boolean = false
	override var newDirection: Boolean = false

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextMessageUiModel) return false
		if (id != other.id) return false
		if (estateRef != other.estateRef) return false
		if (timestamp != other.timestamp) return false
		if (isRead != other.isRead) return false
		if (direction != other.direction) return false
		if (isFirstOfDay != other.isFirstOfDay) return false
		if (newDirection != other.newDirection) return false
		// Two messages with null text are equal on this field.
		if (text != other.text) return false
		if (isTemporary != other.isTemporary) return false
		return true
	}
	override fun hashCode(): Int {
		var r = id.hashCode(); r = 31 * r + (estateRef?.hashCode() ?: 0)
		r = 31 * r + timestamp.hashCode(); r = 31 * r + isRead.hashCode()
		r = 31 * r + direction.hashCode(); r = 31 * r + isFirstOfDay.hashCode()
		// A null text adds 0 to the hash, consistent with equals.
		r = 31 * r + newDirection.hashCode(); r = 31 * r + (text?.hashCode() ?: 0)
		r = 31 * r + isTemporary.hashCode()
		return r
	}
	override fun toString(): String =
		"TextMessageUiModel(id=$id, estateRef=$estateRef, timestamp=$timestamp, isRead=$isRead, direction=$direction, isFirstOfDay=$isFirstOfDay, newDirection=$newDirection, text=$text, isTemporary=$isTemporary)"
}
