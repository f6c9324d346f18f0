package app.util5

/**
 * The debug settings of the app: built from the environment config and the application, it holds
 * the default shared preferences where a debug build keeps its overrides, such as
 * "webview_base_url".
 */
typealias DebugSettings = ObjectHolder
