/*
 * Holds a screen's class and name; equality compares both fields.
 */
package app.analytics

data class ScreenEvent(
    val screenClass: String,
    val screenName: String
)
