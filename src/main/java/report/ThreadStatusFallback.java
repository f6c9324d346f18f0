/*
 * A stateless ThreadStatusMessage exposed as one shared instance.
 */
package report;

public final class ThreadStatusFallback implements ThreadStatusMessage {
    public static final ThreadStatusFallback instance = new ThreadStatusFallback();
}
