/*
 * Ad screen event that identifies a detail screen by ad id.
 */
package app.events

data class DetailScreenEvent(val adId: String) : AdScreenEvent
