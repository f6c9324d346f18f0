package navigation

/**
 * Queued entry of the agency page: it carries no page arguments, so when it is popped the
 * navigator closes and has no agency page to open.
 */
class AdDetailContract : FilterSource
