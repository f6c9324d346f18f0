package app.registration

/**
 * What happened on one page of the registration: its values were entered, or they were refused.
 */
interface RegistrationError2
