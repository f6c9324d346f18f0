package io.sentry.hints

/**
 * Stands for one of the Sentry SDK's marker hints, under the minified name that the code uses: an
 * object handed to the SDK as a type-check hint, whose type alone tells the SDK how to treat the
 * event it comes with.
 */
interface h_2
