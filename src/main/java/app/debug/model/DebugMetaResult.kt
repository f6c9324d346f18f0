package app.debug.model

/** The body of a successful DebugImageSource.load answer. */
class DebugMetaResult
