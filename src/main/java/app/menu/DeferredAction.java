/*
 * Runs one of four menu actions for a FragmentActivity, chosen by the kind given at construction.
 * Kinds 0 to 2 each start a coroutine in the activity's lifecycle scope with a different
 * link-opening lambda. Any other kind builds a home URL from the app configuration and opens it
 * through MainActivity. invoke returns Unit in every branch to satisfy Function0.
 */
package app.menu;

import concurrency.CoroutineLauncher;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.common.util.NetworkUtils;
import app.environment.AppConfig;
import app.util5.ObjectHolder;
import app.utils2.AppUtils;

import gr.spitogatos.android.SpitogatosApplication;

import it.mivenia.android.MainActivity;
import it.mivenia.android.domain.ServiceLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import formatting.UrlUtils;

public final class DeferredAction implements Function0 {
    /**
     * Picks the branch in invoke: 0, 1 and 2 have their own cases, and every other value,
     * negatives included, takes the URL branch.
     */
    public final int kind;
    public final FragmentActivity owner;

    public DeferredAction(FragmentActivity n2, int i) {
        this.kind = i;
        this.owner = n2;
    }

    @Override
    public final Object invoke() {
        FragmentActivity n2 = this.owner;
        switch (this.kind) {
            case 0:
                {
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    // lifecycleScope ties the coroutine to the activity, so it is cancelled when
                    // the activity is destroyed.
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(n2), null, null, new OpenFirstLinkWhenResumedLambda(n2), 3);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(n2), null, null, new OpenSecondLinkWhenResumedLambda(n2), 3);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(n2), null, null, new OpenThirdLinkWhenResumedLambda(n2), 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String str;
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    // This cast means the default branch needs a MainActivity owner; any other
                    // activity throws ClassCastException here.
                    MainActivity mainActivity = (MainActivity) n2;
                    AppConfig config = ServiceLocator.getConfig();
                    SpitogatosApplication spitogatosApplication = ServiceLocator.getApplication();
                    // The holder is built on every pass but only read in the debuggable branch
                    // below.
                    ObjectHolder holder = new ObjectHolder(config, spitogatosApplication);
                    // Debuggable builds may override the web view base URL from preferences.
                    if (AppUtils.INSTANCE.isDebuggable(spitogatosApplication)) {
                        // The configured mobile base URL is the default, so a debuggable build
                        // with no stored override uses the same URL as a release build.
                        str = holder.getPreferences().getString("webview_base_url", config.getMobileBaseUrl());
                        // getString may still give null if a null value was stored, so the
                        // configured URL is used again.
                        if (str == null) {
                            str = config.getMobileBaseUrl();
                        }
                    } else {
                        str = config.getMobileBaseUrl();
                    }
                    // The base URL first gets the configured language through withLanguage, then
                    // the user-menu parameters through appendQueryParams, and only the final
                    // string reaches openMyHome.
                    mainActivity.openMyHome(AppUtils.INSTANCE.appendQueryParams(UrlUtils.withLanguage(str, ServiceLocator.getConfig().getLanguage()), NetworkUtils.userMenuParams));
                    return Unit.INSTANCE;
                }
        }
    }
}
