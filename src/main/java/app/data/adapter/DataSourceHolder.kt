package app.data.adapter

/** The source of the data a screen shows, handed to its view model. */
interface DataSourceHolder
