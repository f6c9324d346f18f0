package F3

/** Stand-in for the Facebook SDK's LoggingBehavior (the SDK is not served here). */
enum class E_2 {
    APP_EVENTS,
}
