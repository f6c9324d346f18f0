package phoneedit

/** A form that edits a phone number, with the picker of its country prefix. */
typealias PhoneEditFragment = app.ui.form.AbstractFeedbackFragment<*>
