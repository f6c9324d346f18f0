package booking

/**
 * The screen that hosts the visit booking and receives its navigation, such as the contact form
 * shown over the booking.
 */
interface BookVisitHost
