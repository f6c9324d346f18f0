// Stands in for the Facebook SDK's LoggingBehavior (com.facebook): the kinds of the SDK's log.
package sdk

enum class LoggingBehavior {
    APP_EVENTS,
}
