package contact

/**
 * The screen that receives the result of a contact form: once the message is sent it closes with
 * the contacted ad.
 */
interface ContactListener
