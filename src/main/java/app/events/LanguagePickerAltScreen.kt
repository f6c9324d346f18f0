package app.events

/**
 * The other entry to the language picker, tracked as the same screen.
 */
data object LanguagePickerAltScreen : AdScreenEvent
