package errors

/** Turns an error into what the app shows or reports of it. */
fun interface ErrorMapper {

    fun map(input: Any?): Any?
}
