package providers

/** The provider of a screen's view-model owner: the same as [locale.LocaleProvider]. */
typealias LocaleProvider = locale.LocaleProvider
