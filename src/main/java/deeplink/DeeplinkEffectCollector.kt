/*
 * Turns what the deeplink activity's view model emits into navigation. Each collector instance is
 * fixed to one stream by its kind. With kind 0, each value is cast to a UI event, and the
 * collector starts the matching activity or back stack, then finishes the deeplink activity. Every
 * listed event ends with the activity finishing. With any other kind, values are cast to deeplink
 * effects. Only an ErrorEffect gets a response: a toast, then finish.
 */
package deeplink

import android.content.Intent
import android.os.Parcelable
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import ad.detail.presenter2.AdDetailNavigation
import app.common.util.DeepLinkIntents
import app.main.events.Close
import app.main.events.GoToMain
import app.main.events.OpenAdDetail
import app.main.events.OpenExternalUri
import app.main.events.OpenHome
import app.main.events.OpenMessages
import app.main.events.OpenMessagingThread
import app.main.events.OpenOnboarding
import app.main.events.OpenSearch
import app.main.events.UiEvent
import app.navigation.NavigationCache
import app.system.PackageManagerUtils
import app.ui.ScreenUtils
import it.mivenia.android.MainActivity
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import kotlinx.coroutines.flow.FlowCollector
import user.tracking.EntryPoint

// kind 0 handles navigation events, any other kind handles deeplink effects
internal class DeeplinkEffectCollector(
    private val activity: DeeplinkActivity,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if this collector gets a value that is not a UiEvent, null
                // included. The when has no else branch, so a UiEvent type that is not listed here
                // leaves the activity as it is.
                when (val event = value as UiEvent) {
                    is OpenHome -> {
                        // CLEAR_TOP together with SINGLE_TOP brings an existing main activity to
                        // the front and removes the activities above it, instead of stacking a new
                        // instance.
                        val intent = Intent(activity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                    is GoToMain -> {
                        // Only SINGLE_TOP is set here, so activities above an existing main
                        // activity are not cleared. The fixed value goes under the
                        // menu_item_id_args extra.
                        val intent = Intent(activity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("menu_item_id_args", 2131363266)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                    is OpenOnboarding -> {
                        activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
                        activity.finish()
                    }
                    is OpenAdDetail -> {
                        // A "source" key in the launching intent's extras selects EntryPoint.Push
                        // for the ad detail. Extras without that key, or no extras at all, select
                        // EntryPoint.Deeplink.
                        val extras = activity.intent.extras
                        val fromPush = extras != null && extras.containsKey("source")
                        val entryPoint = if (fromPush) EntryPoint.Push else EntryPoint.Deeplink
                        val adIntent = AdDetailNavigation.newIntent(
                            activity, event.ad, null, null, event.detailArgs, null, null, entryPoint
                        )
                        val mainIntent = Intent(activity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // The stack places the main activity under the ad detail, so Back from the
                        // detail returns to the main screen instead of leaving the app.
                        TaskStackBuilder.create(activity)
                            .addNextIntent(mainIntent)
                            .addNextIntent(adIntent)
                            .startActivities()
                        // The navigation cache is emptied after the new stack has started and
                        // before this activity finishes.
                        NavigationCache.entries.clear()
                        activity.finish()
                    }
                    is OpenSearch -> {
                        val mainIntent = Intent(activity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("search_args", event.search)
                        // The search travels as the search_args extra on a one-intent stack, so
                        // only the main activity opens.
                        TaskStackBuilder.create(activity)
                            .addNextIntent(mainIntent)
                            .startActivities()
                        activity.finish()
                    }
                    is OpenMessages -> {
                        val mainIntent = Intent(activity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("messaging_thread", null as Parcelable?)
                        TaskStackBuilder.create(activity)
                            .addNextIntent(mainIntent)
                            .startActivities()
                        activity.finish()
                    }
                    is OpenMessagingThread -> {
                        val thread = event.thread
                        val stackBuilder = TaskStackBuilder.create(activity)
                        val mainIntent = Intent(activity, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("messaging_thread", thread)
                        stackBuilder.addNextIntent(mainIntent)
                        // On large screens the thread is shown inside the main screen
                        if (!ScreenUtils.isLargeScreen(activity.resources)) {
                            // The thread is passed again, as arg_thread, to a separate detail
                            // activity placed on top of main.
                            val detailIntent = Intent(activity, MessagingThreadDetailActivity::class.java)
                            detailIntent.putExtra("arg_thread", thread)
                            stackBuilder.addNextIntent(detailIntent)
                        }
                        stackBuilder.startActivities()
                        activity.finish()
                    }
                    is OpenExternalUri -> {
                        val packageManager = activity.packageManager
                        val uri = event.uri
                        val packageName = activity.packageName
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // First lookup: candidates are the activities that resolve the URI's view
                        // intent, and the app's own package name is passed along. A null result
                        // moves on to the fallback lookup.
                        val targetIntent = DeepLinkIntents.findTargetIntent(
                            packageManager,
                            intent,
                            PackageManagerUtils.queryActivities(packageManager, intent),
                            packageName
                        )
                        if (targetIntent != null) {
                            activity.startActivity(targetIntent)
                            activity.finish()
                        } else {
                            // The fallback lookup resolves DeepLinkIntents.fallbackIntent instead
                            // of the URI intent and passes null as the package name. The URI's
                            // view intent is still the one handed over as the intent.
                            val fallbackIntent = DeepLinkIntents.findTargetIntent(
                                packageManager,
                                intent,
                                PackageManagerUtils.queryActivities(packageManager, DeepLinkIntents.fallbackIntent),
                                null
                            )
                            if (fallbackIntent != null) {
                                activity.startActivity(fallbackIntent)
                                activity.finish()
                            } else {
                                // Neither lookup found an activity, so a short toast is shown, and
                                // the activity still finishes.
                                Toast.makeText(activity, 2131952864, Toast.LENGTH_SHORT).show()
                                activity.finish()
                            }
                        }
                    }
                    is Close -> {
                        activity.finish()
                    }
                }
            }
            else -> {
                // This cast throws on any value that is not a DeeplinkEffect. Effects other than
                // ErrorEffect are ignored and leave the activity open.
                val effect = value as DeeplinkEffect
                if (effect is ErrorEffect) {
                    Toast.makeText(activity, effect.message.text, Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            }
        }
    }
}
