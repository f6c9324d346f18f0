/*
 * A static list holding one LicenseEntry that wraps a single HeaderInterceptor, built when the
 * class loads.
 */
package app.network3;

import java.util.List;

import interceptor.HeaderInterceptor;
import interceptor.LicenseEntry;

import util.CollectionUtils;

public abstract class NetworkInterceptors {
    public static final List interceptors = CollectionUtils.listOf(new LicenseEntry(CollectionUtils.listOf(new HeaderInterceptor())));
}
