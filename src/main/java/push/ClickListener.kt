package push

/** Sends the device's push token to the service: [PushTokenManager]. */
typealias ClickListener = PushTokenManager
