package messaging

/**
 * The kind of a messaging thread, as the server names it in the thread's type: a message sent or
 * received, a visit request or a visit plan.
 */
interface ThreadType
