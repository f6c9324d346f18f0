package account

/** The account service of the app, which an activity attaches to while it shows. */
interface AccountService
