package app.crash.init;

import result.ResultEmitter;
import result.ResultSubscriber;

import android.content.Context;

import io.sentry.RemoteConfigReader;

import app.tracking.TrackingDelegate;

import install.ClientBuilder;

/**
 * Callback that, once it receives a subscriber, sets up a client for the host delegate: it
 * disconnects the referrer client, builds a ClientBuilder from the delegate's target, stores that
 * builder on the delegate, and then registers a RemoteConfigReader tied to both the delegate and
 * the subscriber.
 */
public final class SentryInitializer implements ResultEmitter {
    public final TrackingDelegate host;

    public SentryInitializer(TrackingDelegate trackingDelegate) {
        this.host = trackingDelegate;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a ResultSubscriber, or this cast throws ClassCastException before
        // any work is done.
        ResultSubscriber resultSubscriber = (ResultSubscriber) obj;
        TrackingDelegate trackingDelegate = this.host;
        trackingDelegate.disconnectReferrerClient();
        // The delegate's target must be a Context, because ClientBuilder is constructed from it.
        Context context = (Context) trackingDelegate.getTarget();
        ClientBuilder clientBuilder = new ClientBuilder(context);
        // The builder is stored on the delegate before the reader is registered, so the delegate
        // holds it by the time registration runs.
        trackingDelegate.setHolder(clientBuilder);
        clientBuilder.register(new RemoteConfigReader(trackingDelegate, resultSubscriber));
    }
}
