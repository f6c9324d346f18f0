package styles

/**
 * How a badge icon next to a text is coloured.
 */
enum class BadgeColor {
    /**
     * The icon keeps its own colours unless a tint is given.
     */
    STANDARD,
}
