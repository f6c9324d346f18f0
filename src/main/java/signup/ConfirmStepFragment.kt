package signup

/** The registration's last step, where the user confirms their details. */
typealias ConfirmStepFragment = app.registration.ThirdStepFragment
