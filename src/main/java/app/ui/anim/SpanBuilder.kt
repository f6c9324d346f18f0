package app.ui.anim

import android.text.SpannableStringBuilder

/** The text being given the spans of its emoji, starting from [text]. */
class SpanBuilder(text: CharSequence) : SpannableStringBuilder(text)
