package accounts

/** The account repository that an account use case works through: the signed-in user's data. */
typealias AccountSource = account.AccountRepository
