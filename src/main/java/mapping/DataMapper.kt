package mapping

/** Turns the records of a data source into the app's models. */
interface DataMapper
