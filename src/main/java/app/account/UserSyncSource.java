/*
 * Builds the observable for a user sync. The current user's id is read as soon as createObservable
 * runs. A call made through an ApiClient built on the tracking delegate runs in a Single on the IO
 * scheduler, and its errors are mapped to a fallback item. A SyncSupplier, given that stream, this
 * use case and the id, supplies what each subscriber gets. Of the injected collaborators, only the
 * session and the tracking delegate are read here.
 */
package app.account;

import rx.Observable;
import rx.Single;
import app.net.transform.ErrorMapper;
import app.callback.ActionHandler;
import client.ApiClient;
import it.mivenia.android.domain.BaseUseCase;
import it.mivenia.android.model.entity.User;
import app.environment.AppConfig;
import app.login.LogoutListener;
import app.login.UserManager;
import app.map.search2.RemoteConfigProvider;
import app.tracking.TrackingDelegate;
import app.domain.paging.MetadataRepository;
import analytics.AnalyticsTracker;
import async.SchedulerProvider;

import android.content.ContentResolver;

import java.util.List;

public final class UserSyncSource extends BaseUseCase {

    public final AppConfig repository;
    public final UserManager userSession;
    public final ContentResolver contentResolver;
    public final LazyViewModelProvider callback;
    public final AnalyticsTracker analytics;
    public final RemoteConfigProvider preferences;
    public final List<LogoutListener> favorites;
    public final TrackingDelegate favoriteSource;
    public final MetadataRepository cache;

    public UserSyncSource(AppConfig repository, UserManager userSession, ContentResolver contentResolver, LazyViewModelProvider callback, AnalyticsTracker analytics, RemoteConfigProvider preferences, List<LogoutListener> favorites, TrackingDelegate favoriteSource, MetadataRepository cache) {
        this.repository = repository;
        this.userSession = userSession;
        this.contentResolver = contentResolver;
        this.callback = callback;
        this.analytics = analytics;
        this.preferences = preferences;
        this.favorites = favorites;
        this.favoriteSource = favoriteSource;
        this.cache = cache;
    }

    @Override
    public final Observable createObservable() {
        User user = this.userSession.getCurrentUser();
        // With no logged-in user the id is null, and it is still passed on to SyncSupplier rather
        // than ending the stream.
        Long userId = user != null ? user.getId() : null;

        TrackingDelegate favoriteSource = this.favoriteSource;
        // getClass throws NullPointerException right away if the delegate is null, before any
        // stream is built.
        favoriteSource.getClass();
        Observable result = Single.fromCallable(new ApiClient(favoriteSource)).toObservable();

        ErrorMapper mapper = new ErrorMapper(1);
        // onErrorReturn replaces an error from the call with the item the ActionHandler returns,
        // so a failed call emits that item instead of onError.
        Observable resolved = result.onErrorReturn(new ActionHandler(mapper, 7));
        Observable observable = resolved.subscribeOn(SchedulerProvider.get().getIo());
        // defer calls the SyncSupplier afresh for each subscriber. The user id, however, is fixed
        // at the moment this method runs.
        return Observable.defer(new SyncSupplier(observable, this, userId, 0));
    }
}
