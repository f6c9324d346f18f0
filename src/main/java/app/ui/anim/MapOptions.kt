package app.ui.anim

/**
 * Options of a list's rows: the text style of a row's text (the theme attribute of its font,
 * [typefaceAttr], 0 for the current one, and its [textColor]), and, for the tabs of the saved
 * ads, the collection and the search status the tabs show.
 */
class MapOptions {

    @JvmField
    var typefaceAttr: Int = 0

    @JvmField
    var textColor: Int = 0

    @JvmField
    var collectionType: Int = 0

    @JvmField
    var searchStatus: Int = 0
}
