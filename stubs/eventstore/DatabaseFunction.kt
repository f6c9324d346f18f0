// Stands in for the function type of datatransport's SQLiteEventStore
// (com.google.android.datatransport.runtime.scheduling.persistence), which the library keeps to
// itself: work on an open database or on a cursor.
package eventstore

interface DatabaseFunction {
    fun apply(o: Any?): Any?
}

/** A function over a cursor; the same type as [DatabaseFunction]. */
typealias StoreFunction = DatabaseFunction
