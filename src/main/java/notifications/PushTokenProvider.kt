package notifications

/** Gives the device's push token and its context: [push.PushTokenManager]. */
typealias PushTokenProvider = push.PushTokenManager
