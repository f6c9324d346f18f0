package app.registration

/** A screen hosting the registration that follows its steps. */
interface RegistrationListener {

    /** The user confirmed the dialog of a failed pre-registration request. */
    fun onPreRegistrationSuccess()
}
