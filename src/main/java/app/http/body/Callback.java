/*
 * Receives an outcome: onFailure gets the request and exception, onResponse gets the response.
 */
package app.http.body;

import java.io.IOException;

public interface Callback {
    void onFailure(Copyable httpRequest, IOException exception);

    void onResponse(okhttp3.Response httpResponse);
}
