package app.options

/** How strictly a rule's JSON is read: lenient readers accept comments and unquoted names. */
enum class Leniency {
    STRICT,
    LENIENT,
}
