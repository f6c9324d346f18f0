package phonenumber

/** A form that asks for a phone number, with the picker of its country prefix. */
typealias PhoneNumberFragment = app.ui.form.AbstractFeedbackFragment<*>
