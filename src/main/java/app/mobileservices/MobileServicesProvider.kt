package app.mobileservices

/** The vendor of the mobile services that a build runs on. */
enum class MobileServicesProvider {
    GOOGLE
}
