package app.coroutines2;

import ad.AdRepository;

import io.sentry.b1_2;

import it.mivenia.android.domain.BaseUseCase;
import it.mivenia.android.model.entity.User;

import app.login.UserManager;

import app.data.adapter.AppConfigAdapter;

import app.environment.AppConfig;

import app.domain.paging.MetadataRepository;

import app.contact2.ContactFormModel;

import app.map.search2.ComponentWrapper;

import app.rater.SearchSubscriber;

import ad.detail.ui.ActionDispatcher;

import rx.Observable;

import scheduling.SchedulerRegistry;

/**
 * Builds an observable of blocked users for the signed-in user.
 */
public final class BlockedUsersUseCase extends BaseUseCase {
    public final AppConfig blockApi;
    public final MetadataRepository blockRepository;
    public final b1_2 errorReporter;
    public final AdRepository preferences;
    public final UserManager userManager;
    public final ComponentWrapper dataStore;
    /**
     * This field is not set by the constructor and starts null.
     */
    public ContactFormModel state;
    public final AppConfigAdapter scheduler;

    /**
     * The contact form that the lead is sent from: {@link #state}, as the lead's subscriber reads it.
     */
    public final ContactFormModel getFormModel() {
        return state;
    }

    public BlockedUsersUseCase(AppConfig blockApi, MetadataRepository blockRepository, b1_2 errorReporter, AdRepository preferences, UserManager userManager, ComponentWrapper dataStore, AppConfigAdapter scheduler) {
        this.blockApi = blockApi;
        this.blockRepository = blockRepository;
        this.errorReporter = errorReporter;
        this.preferences = preferences;
        this.userManager = userManager;
        this.dataStore = dataStore;
        this.scheduler = scheduler;
    }

    @Override
    public final Observable createObservable() {
        // The user is read once, when the observable is built, and is captured by the mapper;
        // later calls build a new observable with the user current at that time.
        User currentUser = userManager.getCurrentUser();
        SearchSubscriber searchSubscriber = new SearchSubscriber(this, 2);
        SchedulerRegistry.DEFAULT.get();
        // The subscriber is given this use case, so its dependencies are reachable at subscription
        // time.
        Observable observable = Observable.create(searchSubscriber);
        io.sentry.android.core.internal.gestures.c_2 mapper = new io.sentry.android.core.internal.gestures.c_2(new ActionDispatcher(20, this, currentUser), 28);
        // The mapper wraps the dispatcher holding this use case and the captured user: each
        // emitted form becomes the lead's stream, whose result is emitted in its place.
        Observable result = observable.flatMap(mapper);

        return result;
    }
}
