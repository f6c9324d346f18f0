/*
 * Forwards callbacks from several interfaces to one target, casting it to the type that variant
 * selects for that call. onActivityResult, c, run and dispatch branch on variant, while
 * onCheckedChanged, onIndexSelected and apply ignore it. Because target is typed Any, a mismatched
 * target and variant fails with a ClassCastException only when the callback fires.
 */
package onboarding

import io.sentry.ScopeCallback
import io.sentry.IScope
import com.google.android.datatransport.Transformer
import Ij.v_2
import Mj.Dispatcher
import Mj.f_2
import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ad.AdRefresher
import ad.AdRepository2
import ad.ItemMapper
import ad.ResponseMapper
import ad.detail.ui.ActionDispatcher
import app.booking.ui.MultiAdsFunction
import app.filters.ui.MultiSelectDialogFragment
import app.filters.widget.CheckableView
import app.filters.widget.OnCheckedChangeListener
import app.media.ui.SwitchLambda
import app.push.search.SearchPushMapper
import result.getOrThrow
import app.search3.SearchFunction
import app.ui.list.SelectionListener
import io.sentry.android.core.J_2
import it.mivenia.android.media.image.ImageGalleryView
import java.util.concurrent.atomic.AtomicBoolean
import g7.E_2
import g7.F_2
import picker.MultiActionFunction
import webview.publish.WebViewPublishFragment

class ForwardingCallback(private val target: Any, private val variant: Int) : ActivityResultCallback<Any?>, Dispatcher, f_2<Any?, Any?>, SelectionListener, Transformer<Any?, Any?>, OnCheckedChangeListener, ScopeCallback {
    /**
     * Variant 0 expects the permission grant flag and goes to the next page whether or not
     * permission was granted. Other variants expect an ActivityResult and a WebViewPublishFragment
     * target.
     */
    override fun onActivityResult(p0: Any?) {
        when (variant) {
            0 -> {
                p0 as Boolean
                (target as NotificationPermissionFragment).viewModel.goToNextPage()
            }
            else -> {
                val p0 = p0 as ActivityResult
                // Any result but RESULT_OK leaves the page and the activity
                // result untouched.
                if (p0.resultCode == Activity.RESULT_OK) {
                    val target = target as WebViewPublishFragment
                    target.binding.webView.reload()
                    // Hands the returned data back as the activity's own result; with no attached
                    // activity, only the reload happens.
                    target.activity?.setResult(Activity.RESULT_OK, p0.data)
                }
            }
        }
    }

    override fun onCheckedChanged(p0: CheckableView, p1: Boolean) {
        // Only a check notifies the fragment; an uncheck is ignored, and the view itself is not
        // passed on.
        if (p1) (target as MultiSelectDialogFragment).onOptionChecked()
    }

    /**
     * With no listener set on the gallery, the selection is dropped.
     */
    override fun onIndexSelected(position: Int) {
        (target as ImageGalleryView).onImageClickListener?.onIndexSelected(position)
    }

    /**
     * Logs the payload from F_2.b.u and returns it as bytes; a p0 that is not E_2 throws
     * ClassCastException.
     */
    override fun apply(p0: Any?): Any? {
        val log = p0 as E_2

        val payload = F_2.b.u(log)

        Log.d("EventGDTLogger", "Session Event: " + payload)

        return payload.toByteArray()
    }

    /**
     * Returns whatever the selected target returns; a number with no branch, such as 20, 23 to 25
     * or 27, falls to SwitchLambda.
     */
    override fun c(p0: Any?): Any? {
        when (variant) {
            4 -> {
                return (target as MultiAdsFunction).invoke(p0)
            }
            5 -> {
                return (target as MultiAdsFunction).invoke(p0)
            }
            6 -> {
                return (target as MultiActionFunction).invoke(p0)
            }
            7 -> {
                return (target as ActionDispatcher).invoke(p0)
            }
            8 -> {
                return (target as ActionDispatcher).invoke(p0)
            }
            9 -> {
                return (target as MultiAdsFunction).invoke(p0)
            }
            10 -> {
                return (target as ActionDispatcher).invoke(p0)
            }
            11 -> {
                return (target as ItemMapper).invoke(p0)
            }
            12 -> {
                return (target as ItemMapper).invoke(p0)
            }
            13 -> {
                return (target as ItemMapper).invoke(p0)
            }
            14 -> {
                return (target as AdRefresher).invoke(p0)
            }
            15 -> {
                return (target as AdRefresher).invoke(p0)
            }
            16 -> {
                return (target as ActionDispatcher).invoke(p0)
            }
            17 -> {
                return (target as ResponseMapper).invoke(p0)
            }
            18 -> {
                return (target as AdRefresher).invoke(p0)
            }
            19 -> {
                return (target as AdRefresher).invoke(p0)
            }
            21 -> {
                // The push's search as the stream that flatMap goes on with: the mapped search, or
                // the mapper's error.
                val outcome = (target as SearchPushMapper).invoke(p0 as it.mivenia.android.push.data.api.SearchDetail)
                // The mapper runs now, but getOrThrow is deferred until subscription, so a failed
                // mapping reaches the stream as onError instead of being thrown from c.
                return rx.Observable.fromCallable { outcome.getOrThrow() }
            }
            22 -> {
                return (target as ResponseMapper).invoke(p0)
            }
            26 -> {
                return (target as SearchFunction).invoke(p0)
            }
            else -> {
                return (target as SwitchLambda).invoke(p0)
            }
        }
    }

    /**
     * A scope without a session returns at once in both branches; only a session with a start time
     * changes anything.
     */
    override fun run(p0: IScope) {
        when (variant) {
            28 -> {
                val target = target as J_2

                // A non-zero a means a start time is already stored, so only the first started
                // session is kept. For example, with a at 0 and a session started at time t, a
                // becomes t and b becomes true, and later calls change nothing.
                if (target.a.get() == 0L) {
                    val session = p0.session ?: return
                    if (session.started != null) {
                        target.a.set(session.started!!.time)

                        target.b.set(true)
                    }
                }
            }
            else -> {
                // Raised once any started session is seen; nothing here clears it.
                val target = target as AtomicBoolean

                val session = p0.session ?: return

                if (session.started != null) {
                    target.set(true)
                }
            }
        }
    }

    /**
     * Variant 2 answers the subscriber from AdRepository2 for the current user, or with an error
     * when there is none. Other variants pass p0 to MultiAdsFunction and drop its result.
     */
    override fun dispatch(p0: Any?) {
        when (variant) {

            2 -> {
                val subscriber = p0 as v_2<Any?>
                val target = target as AdRepository2
                val user = target.scheduler.currentUser()


                if (user != null) {
                    // The call runs synchronously inside dispatch; a null user id throws from the
                    // !! before any subscriber method is called.
                    subscriber.onSuccess(target.apiService.executeForUser(user.getId()!!))
                } else {
                    subscriber.onError(Exception("User not found"))
                }
            }
            else -> {
                (target as MultiAdsFunction).invoke(p0)
            }

        }
    }

}
