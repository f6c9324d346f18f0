package app.data.adapter

/**
 * The source of the data a screen shows, handed to its view model; [kind] names which source
 * (the saved-searches screen is built with kind 17).
 */
open class DataSourceHolder(@JvmField val kind: Int)
