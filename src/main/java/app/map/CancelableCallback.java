/*
 * Two-outcome callback: onFinish for completion, onCancel for cancellation, neither carrying data.
 */
package app.map;

public interface CancelableCallback {
    void onCancel();

    void onFinish();
}
