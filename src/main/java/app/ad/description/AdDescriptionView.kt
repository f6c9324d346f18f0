/*
 * Displays an ad's description section: init inflates the layout, routes read-all clicks to
 * onActionTriggered and translation clicks to onClick, and creates a SessionAuthenticator
 * presenter that keeps the ad, the agency label and the running translation task. bind stores the
 * ad on that presenter, and the click handlers read it back, so they expect bind to have run
 * first. Read-all opens the full text in another activity, while translate shows a progress dialog
 * and starts a task that onDetachedFromWindow cancels.
 */
package app.ad.description

import app.extensions.AndroidHelpers
import config.AppConfig
import mapping.AdMapper
import app.ads.analytics.DetailExpandDescriptionClickedEvent
import app.search.ui.ActionCallback
import ad.detail.presenter2.DialogFactory
import ad.detail.presenter2.Hideable
import app.auth.callbacks.SwitchingObserver
import di.RepositoryProvider
import dialogs.DialogUtils
import functions.MappingFunction
import homepage.DescriptionBinding
import app.launch.ActivityLauncher
import app.session.SessionAuthenticator
import strings.isNotNullOrEmpty
import translation.TranslateAdTask
import user.tracking.AnalyticsManager
import it.mivenia.android.ad.detail.description.presentation.MoreDescriptionActivity
import it.mivenia.android.ad.domain.model.Ad
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout

class AdDescriptionView(context: Context) : LinearLayout(context, null, 0), Hideable, ActionCallback, View.OnClickListener {

    /**
     * The dialog is built on the first read of translateDialog and reused afterwards, so views
     * that never translate and never call dismissTranslateDialog never create it.
     */
    private val translateDialogDelegate = lazy(DialogFactory(context, 7))
    private val translateDialog: ProgressDialog?
        get() = translateDialogDelegate.value as ProgressDialog?
    val binding: DescriptionBinding

    /**
     * Assigned in the init block below, so the presenter exists before any binding or click method
     * runs.
     */
    private lateinit var presenter: SessionAuthenticator

    init {
        View.inflate(context, R.layout.view_description, this)
        // Binding
        binding = DescriptionBinding.bind(this)

        orientation = VERTICAL

        binding.readAllView.setOnReadAllClickListener(this)
        binding.translationView.setOnClickListener(this)

        presenter = SessionAuthenticator(context, this, RepositoryProvider.provideAdRepository(context, AppConfig()))
    }

    /**
     * Binds the Ad Detail description section.
     *
     * @param data
     * The [Ad] object to display.
     */
    fun bind(data: Ad) {
        presenter.run {
            ad = data
            if (data.agencyName.isNotNullOrEmpty()) {
                // The label is the R.string.agency text, then ": ", then the agency name; for an
                // empty or null name it is not assigned here.
                mutex = "${context.getString(R.string.agency)}: ${data.agencyName}"
            }

            setTranslationVisible(data.isTranslatable)

            bindAdDescription()
        }
    }

    override fun onActionTriggered() {
        presenter.run {
            val title = this@AdDescriptionView.context.getString(R.string.description)
            AnalyticsManager.track(DetailExpandDescriptionClickedEvent(AdMapper.toAdInfo(ad as Ad)))
            // The click event was already tracked above, so a null description still counts as a
            // click but opens nothing.
            val description = (ad as Ad).description ?: return
            val agency = mutex as String?
            val context = this@AdDescriptionView.context
            // Line breaks are turned into HTML breaks before the text is parsed as HTML
            val intent = MoreDescriptionActivity.createIntent(
                context,
                title,
                AndroidHelpers.fromHtml(Regex("\n").replace(description, "<br />")),
                agency
            )
            ActivityLauncher.launch(context, intent)
        }
    }

    /** Clears the description and the note before an ad is bound again. */
    fun resetContent() {
        binding.descriptionText.text = null
        binding.noteText.text = null
    }

    /** Shows the read-all button only while the description can be opened in full. */
    fun setExpandable(expandable: Boolean) {
        binding.readAllView.visibility = if (expandable) View.VISIBLE else View.GONE
    }

    fun setTranslationVisible(visible: Boolean) {
        binding.translationView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View) {
        // Only the translate button starts a task here; read-all clicks reach onActionTriggered
        // instead.
        if (view.id != R.id.buttonTranslate) return
        presenter.run {
            translateDialog?.let { DialogUtils.setShowing(it, true) }
            val task = TranslateAdTask(ad, repository, MappingFunction(17))
            // The task is kept on the presenter so that onDetachedFromWindow can cancel it.
            this.task = task
            task.execute(SwitchingObserver(this, 11))
        }
    }

    override fun hide() {
        binding.divider.root.visibility = View.GONE
    }

    fun dismissTranslateDialog() {
        // dismiss is only called on a dialog that is currently showing.
        if (translateDialog != null && translateDialog?.isShowing!!) {
            translateDialog?.dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The task is null when no translation was started, so nothing is cancelled then.
        presenter.task?.cancel()
    }
}
