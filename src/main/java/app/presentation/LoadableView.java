/*
 * Joins the error and loading view contracts with show, hide and error callbacks.
 */
package app.presentation;

import common.ErrorView;
import common.LoadingView;

public interface LoadableView extends ErrorView, LoadingView {
    void hideLoading();

    void onError(Throwable th);

    void showLoading();
}
