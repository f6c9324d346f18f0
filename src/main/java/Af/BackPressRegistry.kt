package Af

/** The view model of the contacts' sync, under the name that the minified code gave it. */
typealias BackPressRegistry = app.account.BackPressRegistry
