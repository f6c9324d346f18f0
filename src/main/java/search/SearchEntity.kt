package search

/** The names of the table of the saved searches and of its columns. */
object SearchEntity {

    /** The table of the searches. */
    const val TABLE_NAME = "Search"

    /** The id of a search's row. */
    const val COLUMN_ID = "_id"
}
