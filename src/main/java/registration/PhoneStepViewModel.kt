package registration

/** The registration's view model, as the phone step reads and writes its saved state. */
typealias PhoneStepViewModel = app.registration.RegistrationViewModel
