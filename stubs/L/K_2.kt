package L

/**
 * Stands for the handle state of Compose's text fields, which the library keeps internal: no
 * handle, the two selection handles, or the cursor handle.
 */
enum class K_2 {
    None,
    Selection,
    Cursor,
}
