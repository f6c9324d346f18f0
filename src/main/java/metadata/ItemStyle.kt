package metadata

/** How a list row is drawn. */
enum class ItemStyle {
    DEFAULT,
}
