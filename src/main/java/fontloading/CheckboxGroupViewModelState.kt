package fontloading

/** The locales that texts are laid out for: Compose's [androidx.compose.ui.text.intl.LocaleList]. */
typealias CheckboxGroupViewModelState = androidx.compose.ui.text.intl.LocaleList
