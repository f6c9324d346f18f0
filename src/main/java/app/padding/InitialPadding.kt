package app.padding

/** The padding that a view had before window insets were applied to it, relative to its layout direction. */
class InitialPadding {
    var start = 0
    var top = 0
    var end = 0
    var bottom = 0
}
