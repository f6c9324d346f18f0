package io.sentry;

import java.io.File;

/**
 * Stands for Sentry's fire-and-forget sender of one directory of cached envelopes, under the
 * minified name that the code uses: send hands every file of {@code dir} to {@code sender} (an
 * OutboxSender or EnvelopeSender), logging instead of throwing when that fails.
 */
public final class H0_2 implements SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget {
    private final ILogger logger;
    private final String dirPath;
    private final IEnvelopeSender sender;
    private final File dir;

    public H0_2(ILogger logger, String dirPath, IEnvelopeSender sender, File dir) {
        this.logger = logger;
        this.dirPath = dirPath;
        this.sender = sender;
        this.dir = dir;
    }

    @Override
    public void send() {
        try {
            logger.log(SentryLevel.DEBUG, "Started processing cached files from %s", dirPath);
            ((DirectoryProcessor) sender).processDirectory(dir);
            logger.log(SentryLevel.DEBUG, "Finished processing cached files from %s", dirPath);
        } catch (Throwable e) {
            logger.log(SentryLevel.ERROR, "Failed trying to send cached events.", e);
        }
    }
}
