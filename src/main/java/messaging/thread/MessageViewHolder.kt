package messaging.thread

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import homepage.AdCardInfoBinding
import homepage.AdDetailSummaryBinding
import homepage.MessagingItemBinding
import imagerequest.ImageRequestBuilder
import images.ImageLoaders
import typography.TextAppearance
import typography.TypographySpan
import typography.TextStyle as TextStyle2
import meeting.MeetingType
import app.chat.message.AttachmentMessageUiModel
import app.chat.message.DayItem
import app.chat.message.ImageMessageUiModel
import app.chat.message.ListItem
import app.chat.message.TextMessageUiModel

// viewType: 0 attachment, 1 day item, 2 image, 3 text
class MessageViewHolder private constructor(val binding: androidx.viewbinding.ViewBinding, val viewType: Int, root: View) :
    BaseMessageViewHolder(root) {
    constructor(binding: AdCardInfoBinding) : this(binding, 0, binding.rootLayout as ConstraintLayout)
    constructor(binding: MessagingItemBinding) : this(binding, 1, binding.rootLayout as ConstraintLayout)
    constructor(binding: AdCardInfoBinding, viewType: Byte) : this(binding, 2, binding.rootLayout as ConstraintLayout)
    constructor(binding: AdDetailSummaryBinding) : this(binding, 3, binding.rootView as ConstraintLayout)

    override fun bind(item: ListItem?, onClickListener: FragmentCallback) {
        when (viewType) {
            0 -> {
                super.bind(item, onClickListener)
                val binding = (binding as AdCardInfoBinding)
                if (item is AttachmentMessageUiModel) {
                    itemView.visibility = View.VISIBLE
                    binding.fileNameOrDateText.text = item.fileName
                } else {
                    itemView.visibility = View.GONE
                }
                (binding.statusOrTimeText as TextView).visibility =
                    if (item != null && !item.isTemporary) View.VISIBLE else View.GONE
            }

            1 -> {
                super.bind(item, onClickListener)
                val context = itemView.context
                if (item is DayItem) {
                    itemView.visibility = View.VISIBLE
                    val time = if (item.meetingType == MeetingType.InPerson) {
                        context.getString(R.string.agent_gives_you_dates_meeting)
                    } else {
                        context.getString(R.string.agent_send_dates_linkedIn_teams)
                    }
                    val message =
                        SpannableStringBuilder().apply {
                            val resolver = TextAppearance(context, TextStyle2.DEFAULT)
                            val span = TypographySpan(context, resolver, true)
                            append(time, span, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }.let {
                            SpannedString(it)
                        }

                    val notificationText = context.getString(R.string.reminder_times)
                    binding as MessagingItemBinding
                    (binding.tvMessagingReminder as TextView).text =
                        TextUtils.concat(notificationText, " ", message)


                    (binding.tvMessagingNames as TextView).text =
                        if (!item.showNoNames || item.names.isNotEmpty()) {
                            item.names.joinToString("\n").trim()
                        } else {
                            context.getString(R.string.none)
                        }
                    (binding.tvMessagingDetails as TextView).text =
                        if (!item.showNoDetails || item.details.isNotEmpty()) {
                            item.details.joinToString(" | ").trim()
                        } else {
                            context.getString(R.string.no_details)
                        }
                } else {
                    itemView.visibility = View.GONE
                }
            }

            2 -> {
                super.bind(item, onClickListener)
                if (item is ImageMessageUiModel) {
                    itemView.visibility = View.VISIBLE
                    binding as AdCardInfoBinding
                    (binding.unreadTextOrImage as ShapeableImageView).shapeAppearanceModel =
                        messageContainer.shapeAppearanceModel
                    (binding.timeTextOrImageOverlay as ShapeableImageView).shapeAppearanceModel =
                        messageContainer.shapeAppearanceModel
                    val image = binding.unreadTextOrImage as ShapeableImageView
                    val imageLoader = ImageLoaders.get(image.context)
                    val request = ImageRequestBuilder(image.context)
                    request.data = item.url
                    request.target(image)
                    request.placeholderRes = R.drawable.ic_image_placeholder
                    request.placeholderDrawable = null
                    request.error(R.drawable.ic_image_placeholder)
                    imageLoader.enqueue(request.build())

                } else {
                    itemView.visibility = View.GONE
                }
            }

            else -> {
                super.bind(item, onClickListener)
                if (item is TextMessageUiModel) {
                    val text = item.text
                    itemView.visibility = if (text != null && text.isNotBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding as AdDetailSummaryBinding
                    (binding.imageView as TextView).text = item.text
                } else {
                    itemView.visibility = View.GONE
                }
            }
        }
    }

    override val container: FrameLayout
        get() = when (viewType) {
            0 -> (binding as AdCardInfoBinding).dateContainer as FrameLayout
            1 -> (binding as MessagingItemBinding).dateContainer as FrameLayout
            2 -> (binding as AdCardInfoBinding).dateContainer as FrameLayout
            else -> (binding as AdDetailSummaryBinding).discountedPriceView as FrameLayout
        }

    override val dateText: TextView
        get() = when (viewType) {
            0 -> (binding as AdCardInfoBinding).dateOrEstateRefText as TextView
            1 -> (binding as MessagingItemBinding).tvMessagingDate
            2 -> (binding as AdCardInfoBinding).fileNameOrDateText
            else -> (binding as AdDetailSummaryBinding).titleView
        }

    override val timeText: TextView
        get() = when (viewType) {
            0 -> (binding as AdCardInfoBinding).timeTextOrImageOverlay as TextView
            1 -> (binding as MessagingItemBinding).tvMessagingTime as TextView
            2 -> (binding as AdCardInfoBinding).statusOrTimeText as TextView
            else -> (binding as AdDetailSummaryBinding).detailsLayout as TextView
        }
    override val unreadMessages: TextView
        get() = when (viewType) {
            0 -> (binding as AdCardInfoBinding).unreadTextOrImage as TextView
            1 -> (binding as MessagingItemBinding).tvMessagingUnreadMessages as TextView
            2 -> (binding as AdCardInfoBinding).estateRefOrUnreadText as TextView
            else -> (binding as AdDetailSummaryBinding).placeholderView
        }
    override val estateRef: TextView
        get() = when (viewType) {
            0 -> (binding as AdCardInfoBinding).estateRefOrUnreadText as TextView
            1 -> (binding as MessagingItemBinding).tvEstateRef
            2 -> (binding as AdCardInfoBinding).dateOrEstateRefText as TextView
            else -> (binding as AdDetailSummaryBinding).subtitleView
        }
    override val messageContainer: MaterialCardView
        get() = when (viewType) {
            0 -> (binding as AdCardInfoBinding).messageContainer as MaterialCardView
            1 -> (binding as MessagingItemBinding).messageContainer as MaterialCardView
            2 -> (binding as AdCardInfoBinding).messageContainer as MaterialCardView
            else -> (binding as AdDetailSummaryBinding).infoView as MaterialCardView
        }
}
