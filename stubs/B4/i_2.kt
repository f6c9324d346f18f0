package B4

/**
 * Stands for the function type of the data transport runtime's SQLite event store, which the
 * library keeps package-private: [apply] maps its input, such as an open database, to a result.
 */
interface i_2 {

    fun apply(input: Any?): Any?
}
