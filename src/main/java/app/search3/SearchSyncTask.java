/*
 * Runs one of two sync flows, chosen by which constructor built the task and recorded in kind.
 * Kind 0 fetches a search page through SearchApi and maps it with SwitchLambda. Its constructor
 * leaves searchId at -1 and pageToken unset, so searchId must be assigned before createObservable.
 * Kind 1 looks up the current user, gets a pagination token that was either supplied or produced
 * by UserSyncCallback, and then runs ActionDispatcher on it.
 */
package app.search3;

import rx.Observable;
import rx.Single;


import ad.detail.ui.ActionDispatcher;

import app.domain.paging.MetadataRepository;
import okhttp3.ResponseBody;
import app.login.UserManager;
import app.messaging3.UserSyncCallback;
import app.media.ui.SwitchLambda;
import app.search.api.SearchApi;
import pushdeps.PushDependencies;
import app.util5.DispatchHolder;

import it.mivenia.android.domain.BaseUseCase;
import it.mivenia.android.model.entity.User;

import messaging.repository.MessagingRepository;

import onboarding.ForwardingCallback;

public final class SearchSyncTask extends BaseUseCase {
    /**
     * 0 comes from the DispatchHolder constructor and 1 from the repository one. kind also decides
     * how dataSource, callback, userProvider and pageToken are cast.
     */
    public final int kind;
    public final Object dataSource;
    public final Object callback;
    public final Object userProvider;
    public long searchId;
    /**
     * Holds a Long page marker for kind 0 and a String token for kind 1. Any other type makes the
     * casts in createObservable throw.
     */
    public Object pageToken;

    public SearchSyncTask(MessagingRepository remoteRepo, MetadataRepository localRepo, UserManager userProvider, long searchId, String pageToken) {
        super();
        kind = 1;
        dataSource = remoteRepo;
        callback = localRepo;
        this.userProvider = userProvider;
        this.searchId = searchId;
        this.pageToken = pageToken;
    }

    public SearchSyncTask(DispatchHolder serverApi, app.search.serialization.SearchRepository localRepo, User userProvider) {
        super();
        kind = 0;
        dataSource = serverApi;
        callback = localRepo;
        this.userProvider = userProvider;
        // -1 marks an unset id, and createObservable throws until a caller assigns a real one.
        searchId = -1L;
    }

    @Override
    public final Observable createObservable() {
        switch (kind) {
            case 0:
                if (searchId == -1L) {
                    throw new IllegalStateException("Search ID must be initialized");
                }

                // The kind 0 constructor never sets pageToken, so unless a caller assigns it, null
                // is passed as the page.
                Observable<ResponseBody> apiCall = ((SearchApi) ((PushDependencies) ((DispatchHolder) dataSource).target).delegate).fetchSearchPage(searchId, (Long) pageToken, null);
                SwitchLambda mapperLambda = new SwitchLambda(this, 8);
                return apiCall.flatMap((rx.functions.Func1) new ForwardingCallback(mapperLambda, 27));
            default:
                // A missing user or a missing user id becomes an error emitted by the observable
                // rather than a thrown exception.
                User user = ((UserManager) userProvider).getCurrentUser();
                if (user == null) {
                    return Observable.error(new IllegalStateException("Invalid user"));
                }

                Long userId = user.getId();
                if (userId == null) {
                    return Observable.error(new IllegalStateException("Invalid user"));
                }

                long id = userId;
                String paginationToken = (String) pageToken;
                Single storage;

                // With no token, UserSyncCallback produces one for this user id. A supplied token
                // is used as it is and that step is skipped.
                if (paginationToken == null) {
                    UserSyncCallback callbackLambda = new UserSyncCallback(this, id);
                    storage = Single.create(callbackLambda);
                } else {
                    storage = Single.just(paginationToken);
                }

                ActionDispatcher remoteCall = new ActionDispatcher(19, this, user);
                return storage.flatMap(new io.sentry.android.core.internal.gestures.c_2(remoteCall, 23)).toObservable();
        }
    }
}
