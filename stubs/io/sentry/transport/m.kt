// Stands for Sentry's transport object (minified as io.sentry.transport.m), which the app's
// delegate only holds.
package io.sentry.transport

class m
