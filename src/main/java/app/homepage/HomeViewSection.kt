package app.homepage

/**
 * The sections of the home page, each with the [kind] of HomeStateCollector that shows its state:
 * saved ads, recent ads, searches, saved searches, suggested ads, the publish card, the dialog of
 * an expired ad and the banner.
 */
enum class HomeViewSection(val kind: Int) {
    P12(1),
    P5(2),
    P1_ALT(3),
    P4(4),
    P6(5),
    P3(6),
    P20(7),
    P18_NOT_TRANSLATE(8),
}
