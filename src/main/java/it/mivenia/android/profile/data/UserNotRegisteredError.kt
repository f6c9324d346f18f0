package it.mivenia.android.profile.data

import app.text.SocialLoginRequest

/**
 * Error thrown when the user is not registered yet.
 */
class UserNotRegisteredError(val socialLoginModel: SocialLoginRequest) : Exception()
