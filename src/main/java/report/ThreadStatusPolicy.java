/*
 * Two distinct stateless ThreadStatusState instances; secondaryPolicy is the starting value of the
 * view model's canSubmit flow.
 */
package report;

public final class ThreadStatusPolicy implements ThreadStatusState {
    public static final ThreadStatusPolicy defaultPolicy = new ThreadStatusPolicy();

    public static final ThreadStatusPolicy secondaryPolicy = new ThreadStatusPolicy();
}
