package filter

import app.consent.LabelFunction

/** The defaults of a numeric (range) filter setting. */
object NumericDefaults {

    /** The range label: "from X", "to Y", "X" or "X - Y". */
    @JvmField
    val label: LabelFunction = LabelFunction(14)
}
