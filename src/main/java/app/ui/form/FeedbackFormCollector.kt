/*
 * Turns the ten combined form flows of SendFeedbackViewModel into one FeedbackFormState. Sending
 * wins over an error, and an error wins over the form. Otherwise each field becomes read-only or
 * editable by its flag, and the email error and attachment section are chosen from their own
 * flows.
 */
package app.ui.form

internal fun FeedbackFormCollector(
    array: Array<*>,
    isEdit: Boolean,
): FeedbackFormState {
    // Indices follow the order of the combine call in SendFeedbackViewModel, so reordering either
    // side breaks these casts; the nullable slots use as? so that null passes through.
    val type = array[0] as FeedbackType
    val descriptionText = array[1] as String
    val isDescriptionReadOnly = array[2] as Boolean
    val emailText = array[3] as String
    val isEmailReadOnly = array[4] as Boolean
    val emailValidation = array[5] as? EmailValidation
    val isEmailErrorDisabled = array[6] as Boolean
    val attachmentInfo = array[7] as? AttachmentInfo
    val isSending = array[8] as Boolean
    val errorMessage = array[9] as? String

    if (isSending) {
        return FeedbackFormState.Sending
    }
    if (errorMessage != null) {
        return FeedbackFormState.Error(errorMessage)
    }

    // Both checks failing and a single failing check are shown differently
    val emailError =
        when {
            // Disabling wins over any validation result, and having no validation yet hides the
            // error.
            isEmailErrorDisabled -> EmailFieldError.Disabled
            emailValidation == null -> EmailFieldError.HiddenError
            emailValidation.hasInvalidFormat && emailValidation.isNotAllowed -> EmailFieldError.NotAllowedError
            emailValidation.hasInvalidFormat || emailValidation.isNotAllowed -> EmailFieldError.InvalidFormatError
            else -> EmailFieldError.HiddenError
        }

    val attachment =
        when {
            // Outside edit mode the section is hidden whatever is attached; an attachment without
            // a file name is logged and shown as having no file.
            !isEdit -> AttachmentSectionUiState.Hidden
            attachmentInfo == null -> AttachmentSectionUiState.WithoutFile
            attachmentInfo.fileName != null -> FileAttachment(fileName = attachmentInfo.fileName)
            else -> {
                FBLogger.info("SendFeedbackViewModel", "Invalid Info")
                AttachmentSectionUiState.WithoutFile
            }
        }

    return FeedbackFormModel(
        type =
            if (isEdit) {
                FeedbackTypeSelector.TypeEdit(type = type)
            } else {
                FeedbackTypeSelector.TypeReadOnly
            },
        description =
            if (isDescriptionReadOnly) {
                DescriptionFieldUiState.ReadOnly
            } else {
                DescriptionEdit(description = descriptionText)
            },
        email =
            if (isEmailReadOnly) {
                EmailFieldUiState.ReadOnly
            } else {
                EmailEdit(email = emailText)
            },
        attachment = attachment,
        emailError = emailError,
    )
}
