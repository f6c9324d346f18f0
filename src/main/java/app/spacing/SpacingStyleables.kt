package app.spacing

/** The spacing attributes of a text appearance; index 0 is its letter spacing. */
object SpacingStyleables {

    @JvmField
    val letterSpacing: IntArray = com.google.android.material.R.styleable.MaterialTextAppearance
}
