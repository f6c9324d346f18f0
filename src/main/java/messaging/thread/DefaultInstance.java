/*
 * Stateless ActionButtonsUiState with one shared object in its static instance field.
 */
package messaging.thread;

public final class DefaultInstance implements ActionButtonsUiState {
    public static final DefaultInstance instance = new DefaultInstance();
}
