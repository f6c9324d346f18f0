package app.events

/**
 * Screen that picks the language.
 */
data object LanguagePickerScreen : AdScreenEvent
