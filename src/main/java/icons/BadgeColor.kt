package icons

/** The side of a text view on which its icon is drawn. */
enum class BadgeColor {
    Start,
    Top,
    End,
    Bottom,
}
