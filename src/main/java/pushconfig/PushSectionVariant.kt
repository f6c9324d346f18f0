package pushconfig

/**
 * The variants of the saved-searches push section; DEFAULT shows its tooltip as the config says.
 */
enum class PushSectionVariant {
    DEFAULT
}
