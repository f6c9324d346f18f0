/*
 * Serves as the body of an emitter-based stream for one user id. It may first launch a delayed
 * coroutine for the captured view model and id. It then loads metadata for that id and the view
 * model's secondaryId synchronously, and turns the result into a single emission plus completion,
 * or into an error.
 */
package app.coroutines2;

import Af.BackPressRegistry;

import reactive.ActionCallback;
import reactive.ResultSink;
import reactive.Emitter;

import coroutines.CoroutineLauncher;

import it.mivenia.android.domain.ErrorResult;
import it.mivenia.android.domain.DomainResult;
import it.mivenia.android.domain.SuccessResult;

import app.domain.paging.MetadataRepository;

import app.contact.info.ContactInfo;

public final class UserBlockObserver implements ActionCallback {
    public final BackPressRegistry viewModel;
    public final long userId;

    public UserBlockObserver(BackPressRegistry viewModel, long userId) {
        this.viewModel = viewModel;
        this.userId = userId;
    }

    @Override
    public final void accept(Object object) {
        ResultSink emitter = (Emitter) object;
        BackPressRegistry viewModel = this.viewModel;
        boolean e = viewModel.active;
        long id = this.userId;
        // The delayed lambda is launched only while the view model's active flag is set; the
        // metadata load below runs either way.
        if(e) {
            DelayedInvokeLambda lambda = new DelayedInvokeLambda(viewModel, id, null);
            CoroutineLauncher.launch(lambda);
        }

        long h = viewModel.secondaryId;
        DomainResult res = ((MetadataRepository) viewModel.repository).loadMetadata(id, h);
        // A result that is neither a success nor an error emits nothing and leaves the stream
        // uncompleted.
        if(res instanceof SuccessResult) {
            ContactInfo data = (ContactInfo) ((SuccessResult) res).getData();
            emitter.onNext(data);
            emitter.onComplete();
        }

        if(res instanceof ErrorResult) {
            emitter.onError(((ErrorResult) res).getException());
        }
    }
}
