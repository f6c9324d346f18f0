package it.mivenia.android.profile.login

/**
 * Whether the silent login of the user's area ended well: the same result as [login.CommandResult].
 */
typealias UserStatus = login.CommandResult
