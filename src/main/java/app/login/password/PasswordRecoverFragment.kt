package app.login.password

/** The screen where the user asks for the email that resets a forgotten password. */
typealias PasswordRecoverFragment = recovery.RecoverPasswordFragment
