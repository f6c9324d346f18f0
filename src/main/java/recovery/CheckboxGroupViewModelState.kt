package recovery

/** The password-reset email was sent. */
data object CheckboxGroupViewModelState : EmptyStateLoading
