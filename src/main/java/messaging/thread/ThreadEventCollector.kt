/*
 * Routes each value from a flow to one UI action on a ThreadDetailFragment, and the integer kind
 * given at construction picks which branch of emit handles it. Each branch casts the value to the
 * type its flow carries, so a collector built with the wrong kind throws ClassCastException on its
 * first emission. All branches read and change state held by the fragment: binding views, the
 * stored error snackbar handle, the progress dialog, the toolbar and the download holder. Branches
 * that need a context either return when the fragment is detached or call requireContext, which
 * throws instead.
 */
package messaging.thread

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import io.didomi.sdk.TargetClickListener
import io.didomi.sdk.CallbackClickListener
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.media.gallery.GalleryActivity
import it.mivenia.android.messaging.report.presentation.ReportUserActivity
import kotlinx.coroutines.flow.FlowCollector
import actionbar.ActionBarHelper
import androidutil.DrawableUtils
import androidutil.IntentUtils
import app.ad.DelegatingHandler
import app.chat.message.AttachmentMessageUiModel
import app.logging.AppLogger
import app.map.search2.DelegatingHelper
import app.velvadex.MultiModeDrawableTarget
import app.support.AppUtils
import ad.detail.presenter2.AdDetailNavigation
import bitmaps.BitmapUtils
import app.chat.message.ThreadChip
import messages.MessagesFragment
import messages.MessagingThreadsFragment
import messages.ThreadHost
import launcher.ActivityLaunchers as ActivityLauncher
import textstyle.LinkResolver
import textstyle.LinkSpan
import textstyle.TextStyle2
import threadui.UiEvent
import messaging2.ParticipantType
import app.main.events.AdDetailSelected
import app.main.events.DialOrCopyPhoneNumber
import app.main.events.ExternalUrl2
import app.main.events.ImageGallerySelected
import app.main.events.ReportUserSelected
import user.tracking.EntryPoint
import java.io.File

/**
 * fragment is the screen that every branch changes; kind is fixed for the collector's lifetime,
 * and any value outside 0 through 14 falls through to the action-buttons branch at the end of
 * emit.
 */
class ThreadEventCollector(val fragment: ThreadDetailFragment, val kind: Int) : FlowCollector<Any?> {
    /**
     * Returns true only when file, after canonicalization collapses .. segments and resolves
     * symbolic links, lies strictly below base; a null base is compared as the current working
     * directory, and the root itself does not count as inside.
     */
    private fun isInsideFolder(base: File?, file: File): Boolean {
        val root = (base ?: File("")).canonicalFile
        val target = file.canonicalFile
        // Trimming and then appending one separator stops a sibling such as /data/dl2 from
        // matching root /data/dl; for example, root /data/files/Download with file name ../x gives
        // target /data/files/x, which lacks the prefix /data/files/Download/ and returns false.
        return target.path.startsWith(root.path.trimEnd(File.separatorChar) + File.separator)
    }
    /**
     * Handles one emission synchronously and does not suspend; the runtime type of value must
     * match what the kind branch casts it to.
     */
    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {
                // A value that is not a UiEvent throws here, and UiEvent subtypes not listed below
                // are ignored by the empty else branch.
                val event = value as UiEvent
                when (event) {
                    is ReportUserSelected -> {
                        // requireContext throws if the fragment is detached, while the phone and
                        // URL events below check for null and drop the event instead.
                        val context = fragment.requireContext()
                        val intent = IntentUtils.newIntent(context, ReportUserActivity::class.java)
                            .putExtra("messaging_thread", event.thread)
                        ActivityLauncher.launch(fragment.reportLauncher, intent, fragment.requireActivity())
                    }

                    is DialOrCopyPhoneNumber -> {
                        // getContext is null after detach, and in that case the phone event is
                        // dropped with no feedback.
                        val context = fragment.getContext()
                        if (context != null) {
                            val phoneNumber = event.phoneNumber
                            // With telephony, the dialer opens pre-filled through ACTION_DIAL,
                            // which does not place the call itself; without it, the number goes to
                            // the clipboard.
                            if (context.packageManager.hasSystemFeature("android.hardware.telephony")) {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))
                                if (context.packageManager.hasSystemFeature("android.hardware.telephony")) {
                                    context.startActivity(intent)
                                }
                            } else {
                                // No telephony: copy the number to the clipboard instead
                                val label = context.getString(2131952937)
                                // The clip label comes from a string resource, and only the phone
                                // number is put in the clip.
                                val clip = ClipData.newPlainText(label, phoneNumber)
                                val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                                // If the clipboard service is null, nothing is copied, but the
                                // toast below is still shown.
                                clipboardManager?.setPrimaryClip(clip)
                                val format = context.getString(2131952180)
                                // String.format fills the placeholder in the format resource with
                                // the phone number.
                                Toast.makeText(context, String.format(format, phoneNumber), Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    is ImageGallerySelected -> {
                        // Only the tapped image is opened, as a one-item gallery.
                        val image = event.imageMessage
                        val context = fragment.requireContext()
                        val items = arrayListOf(image.url)
                        val intent = Intent(context, GalleryActivity::class.java)
                        // The items extra holds a copy of the one-URL list, so start position 0
                        // selects that image.
                        intent.putStringArrayListExtra("items", ArrayList(items))
                        intent.putExtra("photo_start_position", 0)
                        // The explicit String? cast picks the string overload of putExtra, so a
                        // null log view name is stored under that key.
                        intent.putExtra("log_view_name", null as String?)
                        intent.putExtra("item_type", 0)
                        val title = image.fileName
                        // A null or empty file name leaves the title extra unset.
                        if (title != null && title.length > 0) {
                            intent.putExtra("title", title)
                        }
                        fragment.startActivity(intent)
                    }

                    is AdDetailSelected -> {
                        val context = fragment.requireContext()
                        // Only the ad and the EntryPoint.Message entry point are passed; every
                        // other optional argument is null.
                        fragment.startActivity(
                            AdDetailNavigation.newIntent(
                                context, event.ad, null, null, null, null, null, EntryPoint.Message
                            )
                        )
                    }

                    is ExternalUrl2 -> {
                        // The activity is used rather than a context, and a detached fragment
                        // drops the URL.
                        val activity = fragment.getActivity()
                        if (activity != null) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setData(Uri.parse(event.url))
                            activity.startActivity(intent)
                        }
                    }

                    else -> {}
                }
            }

            1 -> {
                // The emitted value is not read: every emission shows the same error dialog,
                // unless the fragment is detached.
                val context = fragment.getContext() ?: return
                val alertDialogBuilder = MaterialAlertDialogBuilder(context)
                alertDialogBuilder.setTitle(R.string.internal_error)
                alertDialogBuilder.setMessage(R.string.errore_title)
                // Not cancelable, so the dialog stays until OK is pressed, and that button's
                // listener only dismisses it.
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setPositiveButton(
                    android.R.string.ok
                ) { dialog, _ -> dialog.dismiss() }
                alertDialogBuilder.create().show()
            }


            2 -> {
                // true shows the send-message view; false sets it GONE, which also removes it from
                // layout.
                val isEmpty: Boolean = value as Boolean
                fragment.binding.sendMessageView.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
            }

            3 -> {
                val visible = value as Boolean
                with(fragment) {
                    // The banner text is set on every emission, even when hiding, by putting the
                    // configured contact email into the report_text format.
                    binding.reportBanner.setVisibility(if (visible) View.VISIBLE else View.GONE)
                    binding.reportBannerText.setText(
                        getString(R.string.report_text, ServiceLocator.getConfig().getContactEmail())
                    )
                }
            }

            4 -> {
                // A null value becomes empty text, so a null emission clears the send view's text.
                val hint: String? = value as String?
                fragment.binding.sendMessageView.setText(hint ?: "")
            }

            5 -> {
                val visible = value as Boolean
                // GONE rather than INVISIBLE lets the send button's space collapse while it is
                // hidden.
                if (visible) {
                    fragment.binding.sendMessageView.binding.buttonSendMessage.setVisibility(View.VISIBLE)
                } else {
                    fragment.binding.sendMessageView.binding.buttonSendMessage.setVisibility(View.GONE)
                }
            }

            6 -> {
                val active = value as Boolean
                // Enabled and clickable are always set together, so an inactive attach button is
                // neither enabled nor clickable.
                if (active) {
                    fragment.binding.sendMessageView.binding.buttonAttach.setEnabled(true)
                    fragment.binding.sendMessageView.binding.buttonAttach.setClickable(true)
                } else {
                    fragment.binding.sendMessageView.binding.buttonAttach.setEnabled(false)
                    fragment.binding.sendMessageView.binding.buttonAttach.setClickable(false)
                }
            }

            7 -> {
                // The state is either the Default object or VisibleAttachments carrying the
                // current attachment list.
                val state = value as ClickListener
                val w = fragment
                when (state) {
                    ClickListener.Default -> {
                        // Default shows an upsell error snackbar with indefinite duration, so it
                        // stays until it is dismissed.
                        val builder = Snackbar.make(
                            w.binding.coordinatorLayout,
                            R.string.upsell_error,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        val r = DelegatingHelper(builder, builder.view)
                        r.applyTheme(2)
                        val handler = DelegatingHandler(builder, 3)
                        // The handle is kept on the fragment so the VisibleAttachments branch can
                        // dismiss this snackbar later.
                        w.errorSnackbar = handler
                        (handler.target as Snackbar).show()
                    }

                    is ClickListener.VisibleAttachments -> {
                        val h = w.errorSnackbar
                        // Dismisses the stored snackbar only while it is shown or queued; a null
                        // handle means no error snackbar was stored.
                        if (h != null && (h.target as Snackbar).isShownOrQueued) {
                            (h.target as Snackbar).dismiss()
                        }
                        val attachments = state.attachments
                        val sendMessageView = w.binding.sendMessageView
                        // The chip row is rebuilt on each emission: the count is zeroed and all
                        // chips are removed before the list is added back, so attachments with
                        // counts 2 and 3 leave attachmentCount at 5.
                        sendMessageView.attachmentCount = 0
                        sendMessageView.binding.chipGroup.removeAllViews()
                        sendMessageView.onAttachmentsChanged()
                        for (attachment in attachments) {
                            val id = attachment.id
                            val view = w.binding.sendMessageView
                            val callback = ThreadActionCallback(w, 4)
                            val viewBinding = view.binding
                            // Visibility is set inside the loop, so an empty list leaves the
                            // group's visibility unchanged while it holds no chips.
                            viewBinding.chipGroup.setVisibility(View.VISIBLE)
                            val chipGroup = viewBinding.chipGroup
                            // Chips are tagged with the attachment id
                            val existingChip = chipGroup.findViewWithTag<ThreadChip>(id)
                            val count = attachment.count
                            if (existingChip != null) {
                                existingChip.bind(id, count)
                            } else {
                                val chip = ThreadChip(view.getContext())
                                chip.bind(id, count)
                                chip.setOnCloseIconClickListener(CallbackClickListener(11, callback, view))
                                chipGroup.addView(chip)
                            }
                            // The count is added whether the chip is new or reused, so ids A, A
                            // with counts 1 and 2 give one chip bound to 2 and a total of 3.
                            view.attachmentCount += count
                            // The view is notified after every chip, so it sees each running total
                            // rather than only the final one.
                            view.onAttachmentsChanged()
                        }
                    }
                }
            }

            8 -> {
                val value = value as MenuUiState
                // The MenuUiState is cast but not read; invalidateOptionsMenu makes the activity
                // rebuild its menu on the next preparation instead of being updated from this
                // value.
                fragment.activity?.invalidateOptionsMenu()
            }

            9 -> {
                val event = value as Boolean
                // true reports RESULT_OK and false reports RESULT_CANCELED to the caller of the
                // host activity.
                fragment.requireActivity().setResult(
                    if (event) Activity.RESULT_OK else Activity.RESULT_CANCELED
                )
                // Only applies when the parent fragment is a ThreadHost; the cast below requires
                // that host to be a MessagingThreadsFragment and throws otherwise.
                val host = fragment.getParentFragment() as? ThreadHost
                if (host != null) {
                    // The threads list is found by view id in the parent's child fragment manager;
                    // if it is absent or of another type, nothing reloads.
                    val messagesFragment = (host as MessagingThreadsFragment).childFragmentManager
                        .findFragmentById(2131363433) as? MessagesFragment
                    if (messagesFragment != null) {
                        messagesFragment.viewModel.reloadThreads()
                    }
                }
            }

            10 -> {
                val message: AttachmentMessageUiModel = value as AttachmentMessageUiModel
                // Opens an attachment from an earlier successful download of the same URL when one
                // exists; otherwise it starts a new download into the app's external Downloads
                // folder.
                val holder = fragment.downloadReceiverHolder
                val uri = Uri.parse(message.url)
                val filename = message.fileName
                val query: DownloadManager.Query =
                    DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
                val manager: DownloadManager = holder.downloadManager
                val cursor: Cursor = manager.query(query)
                // Look for a finished download of the same source
                val id: Long? = CursorWrapper(cursor).use { cursorWrapper ->
                    var found: Long? = null
                    while (cursor.moveToNext()) {
                        val wrapped = cursorWrapper.cursor
                        // A null uri column gives a null Uri, which never equals the parsed
                        // message URL, so that row is skipped.
                        val downloadUri = if (wrapped.getString(wrapped.getColumnIndexOrThrow("uri")) == null) null
                        else Uri.parse(wrapped.getString(wrapped.getColumnIndexOrThrow("uri")))
                        // Uri equality compares the full string form, so the same file with
                        // different query parameters counts as not downloaded.
                        if (downloadUri == uri) {
                            val index = cursor.getColumnIndexOrThrow("_id")
                            // The matched _id is the download id passed to getUriForDownloadedFile
                            // and getMimeTypeForDownloadedFile below.
                            found = cursor.getLong(index)
                            break
                        }
                    }
                    found
                }
                val downloadListener: DownloadListener = holder.observer
                if (id != null) {
                    // The holder's observer must be the ThreadDetailFragment, since it is cast
                    // here to call openFile and again below to reach the coordinator layout.
                    val downloadUri = manager.getUriForDownloadedFile(id)
                    val downloadType = manager.getMimeTypeForDownloadedFile(id)
                    (downloadListener as ThreadDetailFragment).openFile(downloadUri, downloadType)
                } else {
                    // getExternalFilesDir can return null when external storage is unavailable,
                    // and isInsideFolder then compares against the current directory.
                    val path = holder.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    val file = File(path, filename)
                    // A file name that leaves the folder, such as ../x, or an empty name, which
                    // resolves to the folder itself, is logged and nothing is downloaded.
                    if (!isInsideFolder(path, file)) {
                        AppLogger.info(
                            "DownloadManager",
                            "Invalid file name"
                        )
                        return
                    }
                    // Creates the parent directory when it is missing; if that fails, the failure
                    // is only logged and the request below is still built and enqueued.
                    if (file.parentFile?.let { it.isDirectory || it.mkdirs() } != true) {
                        AppLogger.info(
                            "DownloadManager",
                            "Directory not created"
                        )
                    }
                    val request = DownloadManager.Request(uri)
                    // The destination is the checked file, and the notification stays visible
                    // after the download completes.
                    request.setDestinationUri(Uri.fromFile(file))
                    request.setTitle(filename)
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // An indefinite snackbar announces the download before the request is
                    // enqueued.
                    val snackbar = Snackbar.make(
                        (downloadListener as ThreadDetailFragment).binding.coordinatorLayout,
                        R.string.dialog_message_download_file,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    val helper = DelegatingHelper(snackbar, snackbar.view)
                    helper.applyTheme(0)
                    helper.show()
                    // enqueue returns the new download id, which is not kept; a later tap finds
                    // the file through the successful-status query above once the download has
                    // completed.
                    manager.enqueue(request)
                }
            }

            11 -> {
                val visible = value as Boolean
                // true shows the loading view's root and false sets it GONE.
                fragment.binding.loadingView.root.setVisibility(if (visible) View.VISIBLE else View.GONE)
            }

            12 -> {
                val event = value as Boolean
                if (event) {
                    // true shows the fragment's progress dialog and false dismisses it.
                    fragment.progressDialog.show()
                } else {
                    fragment.progressDialog.dismiss()
                }
            }

            13 -> {
                // A null item throws NoWhenBranchMatchedException, so this flow must not emit
                // null.
                val item = value as VisibleItem? ?: throw NoWhenBranchMatchedException()
                with(fragment) {
                    // The embedded layout titles the fragment's own toolbar; otherwise the title
                    // goes to the support action bar, and is skipped when there is none.
                    if (isEmbedded) {
                        toolbar.title = item.name
                    } else {
                        val actionBarHelper = ActionBarHelper.getSupportActionBar(this)
                        actionBarHelper?.setTitle(item.name)
                    }
                    // A null description falls back to a label chosen by participant type, through
                    // a when that covers NULL, USER and OPERATOR; for example, USER with no
                    // description gives the roomie string.
                    val subtitle: String = item.description ?: getString(
                        when (item.type) {
                            ParticipantType.NULL -> R.string.agent_profile
                            ParticipantType.USER -> R.string.roomie
                            ParticipantType.OPERATOR -> R.string.professional
                        }
                    )
                    toolbar.subtitle = subtitle
                    if (isEmbedded) {
                        // Only the embedded layout shows a logo; a detached fragment returns here
                        // after title and subtitle are set.
                        val context = getContext() ?: return
                        toolbar.navigationIcon = null
                        toolbar.titleMarginStart = toolbarTitleMargin.value
                        val avatarSize = logoSize.value
                        val resources = context.resources
                        // A placeholder logo is built from logo_avatar, resized to logoSize and
                        // tinted; if the drawable or its bitmap is missing, the BitmapDrawable
                        // wraps a null bitmap.
                        val avatar: Drawable? = AppUtils.getDrawableOrNull(context, R.drawable.logo_avatar)
                        var roundedBitmap: Bitmap? = null
                        if (avatar != null) {
                            val bitmap = DrawableUtils.drawableToBitmap(avatar)
                            if (bitmap != null) {
                                roundedBitmap = BitmapUtils.resize(bitmap, avatarSize)
                            }
                        }
                        val roundedDrawable = BitmapDrawable(resources, roundedBitmap)
                        toolbar.logo = AppUtils.tintDrawable(roundedDrawable, AppUtils.getThemeAttrSurface(context))
                        // The remote avatar is then requested for a target bound to this fragment
                        // and context.
                        val request = ImageRequest.Builder(context)
                            .data(item.avatar)
                            .target(MultiModeDrawableTarget(this, context, 2))
                            .build()
                        // enqueue returns at once and the load runs asynchronously, so the
                        // placeholder logo shows until the target receives the result.
                        context.imageLoader.enqueue(request)
                    }
                }
            }

            14 -> {
                val event = value as BlockBannerState
                when (event) {
                    BlockBannerState.None -> {}

                    BlockBannerState.Report -> {
                        // Report and ReportMe build the same banner, a message then a space then a
                        // link phrase; they differ only in their strings and the BannerLinkClick
                        // code.
                        val translation = fragment.getString(R.string.report_offensive_message_personal)
                        val toolPersonal: String? = fragment.getString(R.string.report_offensive_message_title)
                        val context = fragment.getContext()
                        var text: SpannedString? = null
                        if (context != null) {
                            val message = SpannableStringBuilder().apply {
                                append(translation)

                                if (toolPersonal != null) {
                                    append(" ")

                                    // Configure the link span parts
                                    val docsLinkResolver = LinkResolver(context, TextStyle2.Link)
                                    val linkResolver =
                                        LinkSpan(context, docsLinkResolver, true)
                                    // linkStart, clickStart and linkEnd all take the length before
                                    // the phrase is appended, so all three spans cover exactly the
                                    // phrase; for example, a 20-character message plus the space
                                    // gives 21, and a 6-character phrase makes every span run from
                                    // 21 to 27.
                                    val linkStart = length
                                    val linkClick = BannerLinkClick(fragment, 0)
                                    val clickStart = length
                                    val linkColor = ForegroundColorSpan(AppUtils.getThemeAttrSurface(context))
                                    val linkEnd = length
                                    append(toolPersonal)

                                    // Apply the link span to the appropriate part of the message
                                    setSpan(linkColor, linkEnd, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    setSpan(
                                        linkClick,
                                        clickStart,
                                        length,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    setSpan(linkResolver, linkStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                            text = SpannedString(message)
                        }

                        // With no context, the banner gets an empty string instead of the message.
                        fragment.showBanner(text ?: "")
                    }

                    BlockBannerState.ReportMe -> {
                        // Built the same way as Report, using the self-report strings and a
                        // different BannerLinkClick code.
                        val translation = fragment.getString(R.string.report_offensive_message_me)
                        val toolMe: String? = fragment.getString(R.string.discuzione_report)
                        val context = fragment.getContext()
                        var text: SpannedString? = null
                        if (context != null) {
                            val message = SpannableStringBuilder().apply {
                                append(translation)

                                if (toolMe != null) {
                                    append(" ")

                                    // Configure the link span parts
                                    val docsLinkResolver = LinkResolver(context, TextStyle2.Link)
                                    val linkResolver =
                                        LinkSpan(context, docsLinkResolver, true)
                                    val linkStart = length
                                    val linkClick = BannerLinkClick(fragment, 1)
                                    val clickStart = length
                                    val linkColor = ForegroundColorSpan(AppUtils.getThemeAttrSurface(context))
                                    val linkEnd = length
                                    append(toolMe)

                                    // Apply the link span to the appropriate part of the message
                                    setSpan(linkColor, linkEnd, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    setSpan(
                                        linkClick,
                                        clickStart,
                                        length,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    setSpan(linkResolver, linkStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                            text = SpannedString(message)
                        }

                        fragment.showBanner(
                            text ?: ""
                        )
                    }

                    is SystemBlocked -> {
                        // A system block shows its reason text as given, with no link.
                        fragment.showBanner(event.reason)
                    }

                    BlockBannerState.Default -> {
                        // Default hides the status banner, while None leaves it as it is.
                        fragment.binding.statusBanner.setVisibility(View.GONE)
                    }
                }
            }

            else -> {
                // Every kind not matched above ends here, so its value must be an
                // ActionButtonsUiState.
                val value = value as ActionButtonsUiState
                val w = fragment
                when (value) {
                    ActionButtonsUiState.Default -> {
                        w.binding.adInfoView.setVisibility(View.GONE)
                    }

                    is Visible -> {
                        val adInfo = value.adInfo
                        val adInfoView = w.binding.adInfoView
                        adInfoView.setVisibility(View.VISIBLE)
                        adInfoView.setImage(adInfo.imageUrl)
                        adInfoView.setDescription(adInfo.description)
                        adInfoView.setLocation(adInfo.location)
                        adInfoView.city = adInfo.city
                        adInfoView.setPrice(adInfo.price)
                        adInfoView.setBrokerageId(adInfo.brokerageId)
                        // An active thread makes the ad card clickable at full opacity; an
                        // inactive one gets a listener that does nothing and the fragment's
                        // disabledAlpha.
                        if (value.isThreadActive) {
                            w.binding.adInfoView.setOnClickListener(TargetClickListener(w, 18))
                            w.binding.adInfoView.setAlpha(1f)
                        } else {
                            // A no-op listener, rather than null, replaces any earlier active
                            // listener and keeps the card clickable, so taps are consumed but do
                            // nothing.
                            w.binding.adInfoView.setOnClickListener {
                                return@setOnClickListener
                            }
                            w.binding.adInfoView.setAlpha(w.disabledAlpha.value)
                        }
                    }
                }
            }
        }
    }
}
