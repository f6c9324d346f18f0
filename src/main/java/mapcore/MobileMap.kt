package mapcore

/** The map that a screen draws on once it is ready: [app.map.search2.ComponentWrapper]. */
typealias MobileMap = app.map.search2.ComponentWrapper
