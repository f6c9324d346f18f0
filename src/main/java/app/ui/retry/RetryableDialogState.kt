package app.ui.retry

/** What a [RetryableDialog] shows once its content is built again: a result or an error. */
interface RetryableDialogState
