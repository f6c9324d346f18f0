package io.sentry;

/**
 * Stands for Sentry's factory of the fire-and-forget senders of cached envelopes
 * (SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory) as the code implements it:
 * {@link #l} builds the sender for the hub and options, or null when there is nothing to send
 * from, and the library's create hands on to it.
 */
public interface I0_2 extends SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory {

    H0_2 l(IHub hub, SentryOptions options);

    @Override
    default SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget create(IHub hub, SentryOptions options) {
        return l(hub, options);
    }

    /** Whether {@code dirPath} names a directory to send from; an empty one is logged. */
    static boolean q(String dirPath, ILogger logger) {
        if (dirPath == null || dirPath.isEmpty()) {
            logger.log(SentryLevel.INFO, "No cached dir path is defined in options.");
            return false;
        }
        return true;
    }
}
