package mapper

/** Gives what a screen shows for a user: its entries, by key. */
fun interface UiMapper {
    suspend fun toUiState(user: Any?): Map<Any?, Any?>
}
