package registration

/** The completed registration form that is sent to the auth service: the same as [app.request.CompletedActivateEmail]. */
typealias RegistrationFormModel = app.request.CompletedActivateEmail
