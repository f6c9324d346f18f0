package host

/** A view that hosts the contact buttons of an ad. */
interface ContactButtonsHost
