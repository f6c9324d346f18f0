package app.textlayout

/** The direction a run of laid-out text goes in: Ltr or Rtl. */
typealias TextDirection = androidx.compose.ui.text.style.ResolvedTextDirection
