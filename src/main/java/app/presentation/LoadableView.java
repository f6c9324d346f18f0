package app.presentation;

/**
 * Callbacks a screen implements to show loading state. onError receives the failure.
 */
public interface LoadableView {
    void hideLoading();

    void onError(Throwable th);

    void showLoading();
}
