/*
 * Resolves a URL through the resolve service. Each response is mapped by a mapper that is given
 * this resolver, the URL and the redirect flag, and any error is replaced by the error mapper's
 * fallback.
 */
package app.net.transform;

import app.api.UrlResolveService;
import app.ad.ObjectHolder;
import app.functions.FunctionAdapter;
import app.logging.AppLogger;
import rx.Observable;

import com.google.gson.Gson;

import kotlin.ranges.IntRange;

public final class UrlResolver {

    /**
     * Inclusive range 300..399, so every 3xx status code is covered.
     */
    public static final IntRange REDIRECT_STATUS_CODES = new IntRange(300, 399);

    public final UrlResolveService urlResolveService;

    public final ObjectHolder objectHolder;

    public final Gson gson;

    public UrlResolver(UrlResolveService urlResolveService, ObjectHolder objectHolder, Gson gson) {
        this.urlResolveService = urlResolveService;
        this.objectHolder = objectHolder;
        this.gson = gson;
    }

    public final Observable resolve(String url, boolean followRedirects) {
        AppLogger.trackEvent("URLResolver", "Resolve url %s", url);
        // Each response becomes an inner Observable, and merge subscribes to it and flattens it,
        // so callers see the inner values and not the Observables. An error from the service or
        // from an inner stream is handed to onErrorResumeNext.
        Observable mapped = this.urlResolveService.resolveUrl(url).map(new FunctionAdapter(new ResponseMapper(this, url, followRedirects), 4));
        ErrorMapper errorMapper = new ErrorMapper(0);
        return Observable.merge(mapped).onErrorResumeNext(new FunctionAdapter(errorMapper, 5));
    }
}
