/*
 * Binds MessagingThread items to rows in a RecyclerView list. onCreateViewHolder inflates the row
 * layout and checks that every required child view exists before wrapping it in a binding.
 * onBindViewHolder then fills the row from one thread: dimming for inactive threads, selection
 * highlight, the participant label, the last-message preview with time and attachment icon, the
 * unread badge, the ad summary and the click listener. The externally set selectedItem is read on
 * each bind, and the companion's diff callback and formatters are shared by every instance.
 */
package messages

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.format.DateUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import app.badge.CountBadgeDrawable
import app.locality.search.SearchDiffCallback
import app.support.AppUtils
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.measurement.w0_2 as LayoutInflaterUtil
import homepage.SearchRowBinding
import imageloading.ImageLoader
import io.didomi.sdk.ClickListenerAdapter
import it.mivenia.android.R
import java.text.SimpleDateFormat
import java.util.Locale
import messaging2.MessageDirection
import messaging2.ParticipantType
import messaging2.MessagingThread
import styles.BadgeColor
import typography.TextAppearance
import typography.TextStyle
import typography.TypographySpan
import ui.recycler.DiffListAdapter
import views.TextViewIcons

class MessageListAdapter(
    val clickHandler: MessagesCallback,
) : DiffListAdapter<MessagingThread, ThreadViewHolder>(DIFF_CALLBACK) {

    /**
     * Compared by id during binding; assigning it does not rebind rows by itself, so visible rows
     * change only when they are next bound.
     */
    var selectedItem: MessagingThread? = null

    /**
     * Each lookup first stores its id in missingId, so if a view is absent the exception names the
     * first one not found; for example, with ad_description present and ad_group absent, the
     * message names ad_group.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder {
        val view = LayoutInflaterUtil.h(parent, R.layout.item_messaging_thread, parent, false)
        var missingId = R.id.ad_description
        val adDescription = ViewBindings.findChildViewById<View>(view, R.id.ad_description) as TextView?
        if (adDescription != null) {
            missingId = R.id.ad_group
            val adGroup = ViewBindings.findChildViewById<View>(view, R.id.ad_group) as Group?
            if (adGroup != null) {
                missingId = R.id.ad_image
                val adImage = ViewBindings.findChildViewById<View>(view, R.id.ad_image) as ImageView?
                if (adImage != null) {
                    missingId = R.id.ad_price
                    val adPrice = ViewBindings.findChildViewById<View>(view, R.id.ad_price) as TextView?
                    if (adPrice != null) {
                        missingId = R.id.last_message
                        val lastMessage = ViewBindings.findChildViewById<View>(view, R.id.last_message) as TextView?
                        if (lastMessage != null) {
                            missingId = R.id.sender
                            val sender = ViewBindings.findChildViewById<View>(view, R.id.sender) as TextView?
                            if (sender != null) {
                                val binding = SearchRowBinding(
                                    view as ConstraintLayout,
                                    adDescription,
                                    adGroup,
                                    adImage,
                                    adPrice,
                                    lastMessage,
                                    sender,
                                    1
                                )
                                return ThreadViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is null, which means the layout and the binding do not
        // match.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        val message = getItem(position)
        val selected = selectedItem

        // A null or inactive thread uses the holder's dim alpha; only an active thread gets full
        // opacity.
        val alpha = if (message != null && message.isActive)
            1f else holder.avatarHelper.value

        val itemView = holder.itemView
        // The alpha is set on each direct child rather than on the row itself; if the row is not a
        // ViewGroup, nothing is dimmed.
        val root = itemView as? ViewGroup
        root?.run {
            for (i in 0 until childCount) {
                getChildAt(i).alpha = alpha.toFloat()
            }
        }

        val unreadCount = message?.unreadMessagesCount ?: 0
        // A row is highlighted when it is the selected thread or has unread messages; for example,
        // three unread messages mark it even when it is not selected.
        itemView.isSelected = (selected != null && selected.id == message?.id) || unreadCount > 0

        val linkStyle = TextStyle.HIGHLIGHT
        val binding = holder.binding

        val participant = message?.participant
        binding.badge.run {
            if (participant == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE

                // The when covers all three ParticipantType values, so adding a type requires a
                // label here.
                val labelResId: Int = when (participant.type) {
                    ParticipantType.NULL -> R.string.message_sender_anonymous
                    ParticipantType.USER -> R.string.message_sender_me
                    ParticipantType.OPERATOR -> R.string.message_sender_operator
                }

                // The typography span covers the role label and the bullet separator, and the
                // participant name follows in plain style.
                text = SpannedString(
                    buildSpannedString {
                        val style = TextAppearance(holder.itemView.context, TextStyle.LABEL)
                        val linkSpan = TypographySpan(holder.itemView.context, style, true)

                        inSpans(linkSpan) {
                            append("${holder.itemView.context.getString(labelResId)} \u2022 ")
                        }

                        append(participant.name)
                    }
                )

                // A blocked participant gets an end icon; resource 0 with a null tint clears it,
                // because recycled rows may still carry the previous icon.
                if (participant.isUserBlocked) {
                    val backgroundAttr =
                        AppUtils.getThemeAttrBackground(holder.itemView.context)
                    TextViewIcons.setEndIconResource(
                        this,
                        R.drawable.ic_user_blocked,
                        backgroundAttr
                    )
                } else {
                    TextViewIcons.setEndIconResource(this, 0, null)
                }
            }
        }

        // For blocked participants the preview is replaced by a fixed string, and the date and
        // unread-badge logic below are skipped entirely.
        if (participant != null && participant.isUserBlocked) {
            binding.extra.visibility = View.VISIBLE

            binding.extra.text = SpannedString(
                buildSpannedString {
                    val iconColor = AppUtils.getThemeAttrBackground(itemView.context)

                    inSpans(ForegroundColorSpan(iconColor)) {
                        append(itemView.context.getString(R.string.messages_message_no_messages))
                    }
                }
            )

        } else {

            itemView.context.run {
                val lastMsg = message?.lastMessage
                // A thread with no last message hides the preview line altogether.
                if (lastMsg == null) {
                    // No messages
                    binding.extra.visibility = View.GONE
                } else {
                    binding.extra.visibility = View.VISIBLE

                    // The timestamp is treated as seconds and converted to milliseconds for the
                    // formatters; for example, 90 becomes 90000.
                    val lastMessageTimestamp = lastMsg.timestamp * 1000L

                    // Messages from today show only the time, such as 14:05; older ones show day
                    // and month, such as 03/11.
                    val dateTime = if (DateUtils.isToday(lastMessageTimestamp)) {
                        TIME_FORMAT.format(lastMessageTimestamp)
                    } else {
                        DATE_FORMAT.format(lastMessageTimestamp)
                    }

                    val direction = lastMsg.direction
                    // Only incoming messages count as unread, either when flagged unread or when
                    // the thread has a positive unread count; outgoing messages are never styled
                    // as unread.
                    val isUnread =
                        (MessageDirection.INCOMING == direction && lastMsg.isUnread) ||
                                (MessageDirection.INCOMING == direction && unreadCount > 0)

                    val color = if (isUnread)
                        AppUtils.getThemeAttrText(this)
                    else
                        AppUtils.getThemeAttrOutline(this)

                    // The attachment icon takes the same colour as the text state and is sized as
                    // a square of iconSizePx; it is null when the drawable cannot be loaded, and
                    // then no icon is drawn.
                    val icon =
                        AppUtils.tintDrawable(AppUtils.getDrawableOrNull(this, R.drawable.ic_attachment), color)?.apply {
                            setBounds(0, 0, holder.iconSizePx, holder.iconSizePx)
                        }

                    val spannedExtra = SpannedString(
                        buildSpannedString {
                            // The builder is still empty here, so offsets 0 to 3 cover exactly the
                            // three placeholder characters that the ImageSpan draws over.
                            if (lastMsg.hasAttachments && icon != null) {
                                append("img")
                                setSpan(
                                    ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE),
                                    0,
                                    3,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                append(" ")
                            }

                            append(lastMsg.text)
                        }
                    )

                    // Outgoing messages get a localized prefix and a space before the preview.
                    val previewText = if (direction == MessageDirection.OUTGOING) {
                        SpannedString(
                            buildSpannedString {
                                append(itemView.context.getString(R.string.outgoing_message_prefix))
                                append(" ")
                                append(spannedExtra)
                            }
                        )
                    } else {
                        spannedExtra
                    }

                    // The final text is the time in the on-primary colour, then " - ", then the
                    // preview, which is nested in highlight typography and the secondary colour
                    // when unread.
                    binding.extra.text = SpannedString(
                        buildSpannedString {
                            val attrOnPrimaryColor = AppUtils.getThemeAttrOnPrimary(this@run)
                            inSpans(ForegroundColorSpan(attrOnPrimaryColor)) {
                                append("$dateTime - ")
                            }

                            if (isUnread) {
                                val style = TextAppearance(this@run, linkStyle)
                                val linkSpan = TypographySpan(this@run, style, true)

                                val colorStyle = AppUtils.getThemeAttrSecondary(this@run)
                                val colorSpan = ForegroundColorSpan(colorStyle)
                                inSpans(linkSpan) {
                                    inSpans(colorSpan) {
                                        append(previewText)
                                    }
                                }
                            } else {
                                append(previewText)
                            }
                        }
                    )

                }

                val messageStyle = BadgeColor.STANDARD

                // The count badge uses the theme's colorSecondary and is set as a compound
                // drawable on the badge view; invalidateSelf makes the new count draw.
                if (unreadCount > 0) {
                    val attr = AppUtils.resolveThemeAttribute(this, R.attr.colorSecondary)
                    val badge = CountBadgeDrawable(this, attr)
                    badge.currentCount = if (unreadCount < 0) 0 else unreadCount
                    badge.invalidateSelf()

                    TextViewIcons.setCompoundIconWithDefaults(
                        binding.badge,
                        badge,
                        null,
                        messageStyle,
                        2
                    )
                } else {
                    // With no unread messages the compound icon is cleared, so a recycled row does
                    // not keep an old count.
                    TextViewIcons.setCompoundIconWithDefaults(
                        binding.badge,
                        null,
                        null,
                        messageStyle,
                        2
                    )
                }
            }
        }

        val adInfo = message?.adInfo
        // Only iconView visibility changes when adInfo is null; the title, price and image are
        // written only when adInfo is present.
        if (adInfo == null) {
            binding.iconView.visibility = View.GONE
        } else {
            binding.iconView.visibility = View.VISIBLE

            binding.titleView.text = SpannedString(
                buildSpannedString {
                    val linkResolver = TextAppearance(itemView.context, linkStyle)
                    val linkSpan = TypographySpan(itemView.context, linkResolver, true)

                    inSpans(linkSpan) {
                        append(adInfo.description)
                    }
                }
            )

            binding.separator.text = adInfo.price

            binding.actionView.run {
                scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadImage(this, adInfo.imageUrl, true, 4)
            }
        }

        // The listener is attached only for non-null items, so a null item keeps whatever listener
        // the recycled view already had.
        if (message != null) {
            holder.itemView.setOnClickListener(ClickListenerAdapter(7, this, message))
        }
    }

    companion object {
        /**
         * The date formatters use the default locale captured when the companion is first
         * initialized, and they are shared by all adapters.
         */
        val DIFF_CALLBACK = SearchDiffCallback(1) as androidx.recyclerview.widget.DiffUtil.ItemCallback<MessagingThread>
        val DATE_FORMAT = SimpleDateFormat("dd/MM", Locale.getDefault())
        val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())
    }
}
