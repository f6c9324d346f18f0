// Stands for Sentry's IHub under the minified name that the code uses.
package io.sentry

typealias y_2 = IHub
