package app.analytics.events

/** An event of the app settings' deprecation config whose listed [deprecatedParams] are deprecated. */
class DeprecatedEntry {
    var eventName: String? = null
    var deprecatedParams: List<String> = emptyList()
}
