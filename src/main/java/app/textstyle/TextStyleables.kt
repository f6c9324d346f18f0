package app.textstyle

/** The attributes of a text appearance, in the order of Material's TextAppearance styleable. */
object TextStyleables {

    @JvmField
    val textAppearance: IntArray = com.google.android.material.R.styleable.TextAppearance
}
