package app.account.model

/** What an email login sends: the user's [email] and [password], and the installation's [token]. */
class LoginForm(val email: String, val password: String, val token: String?)
