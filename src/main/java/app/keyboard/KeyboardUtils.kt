package app.keyboard

/** Shows and hides the soft keyboard. */
typealias KeyboardUtils = keyboard.KeyboardUtils
