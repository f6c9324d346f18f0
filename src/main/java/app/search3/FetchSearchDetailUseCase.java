/*
 * Builds an observable that fetches one search's detail through the SearchApi reached from the
 * holder's target, then passes the result to a ForwardingCallback around SearchPushMapper. Errors
 * from the fetch or the mapping go to a fallback built from ResponseMapper. The id, user id and
 * token set in the constructor feed both the request and the mapper.
 */
package app.search3;

import rx.Observable;

import ad.ResponseMapper;

import app.push.search.SearchPushMapper;
import app.search.api.SearchApi;
import pushdeps.PushDependencies;
import app.util5.DispatchHolder;

import it.mivenia.android.domain.BaseUseCase;
import it.mivenia.android.push.data.api.SearchDetail;

import onboarding.ForwardingCallback;

public final class FetchSearchDetailUseCase extends BaseUseCase {
    public final DispatchHolder container;
    public final long searchId;
    public final Long userId;
    public final String token;

    public FetchSearchDetailUseCase(DispatchHolder repository, long id, Long userId, String token) {
        this.container = repository;
        this.searchId = id;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public final Observable createObservable() {
        // Assumes the holder's target is the push's PushDependencies whose delegate is a SearchApi;
        // otherwise these casts throw.
        PushDependencies repository = (PushDependencies) this.container.target;
        Observable<SearchDetail> observable = ((SearchApi) repository.delegate).fetchDetail(searchId, userId, token);
        // A new mapper is created on each createObservable call and carries the same repository,
        // search id, user id and token as the fetch.
        SearchPushMapper mapperLambda = new SearchPushMapper(repository, searchId, userId, token);
        // onErrorResumeNext hands any error to the ResponseMapper wrapper, which supplies the
        // observable to continue with.
        return observable.flatMap((rx.functions.Func1) new ForwardingCallback(mapperLambda, 21)).onErrorResumeNext((rx.functions.Func1) new ForwardingCallback(new ResponseMapper(7), 22));
    }
}
