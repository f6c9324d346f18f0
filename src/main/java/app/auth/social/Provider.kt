package app.auth.social

/**
 * The way a user signs in or up (e-mail, Google, Facebook, ...): the app's provider singletons,
 * each a [app.content.MimeType] that carries the provider's analytics name.
 */
typealias Provider = app.content.MimeType
