package R8

/** Dials the phone number, or copies it where the device cannot call. */
internal typealias DialOrCopyPhoneNumber = app.main.events.DialOrCopyPhoneNumber
