package holders

/**
 * Holds one value of the map, such as its projection or a camera update, as the map wrapper hands
 * it around.
 */
typealias FlagsHolder = app.common2.CrashReportHandler
