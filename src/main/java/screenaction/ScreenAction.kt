package screenaction

/** The buttons of a promotional screen, in the order its handler reads them. */
enum class ScreenAction {
    PRIMARY,
    SECONDARY,
    TOGGLE,
    INFO,
    CLOSE,
}
