package app.data.local

/** The local store of the app's data: [target] is the database helper that its queries go through. */
class LocalStore(@JvmField val target: Any?)
