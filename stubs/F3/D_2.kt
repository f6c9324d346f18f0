package F3

/** Stand-in for the Facebook SDK's HttpMethod (the SDK is not served here). */
enum class D_2 {
    GET,
}
