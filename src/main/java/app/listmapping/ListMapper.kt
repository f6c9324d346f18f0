package app.listmapping

/** Turns the records that a source loaded into the app's models of them. */
fun interface ListMapper {
    fun map(items: List<*>): Any?
}
