package attrs

/** Theme attributes read by the app's views. */
object ThemeAttrs {

    /** The text appearance of the labels drawn behind swiped rows: the theme's button text. */
    @JvmField
    val textAppearance: Int = com.google.android.material.R.attr.textAppearanceButton
}
