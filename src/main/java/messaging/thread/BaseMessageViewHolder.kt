package messaging.thread

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.AbsoluteCornerSize
import locale.isRtl
import app.chat.message.AttachmentMessageUiModel
import app.chat.message.ImageMessageUiModel
import app.chat.message.ListItem
import messaging2.MessageDirection
import theme.getThemeAttrAccent
import theme.getThemeAttrOnSurface
import theme.getThemeAttrText
import theme.resolveThemeAttribute
import units.dpToPx
import support.setEndIconResource
import messaging.thread.VisitTimelineAdapter.Companion.DATE_FORMAT
import messaging.thread.VisitTimelineAdapter.Companion.TIME_FORMAT

abstract class BaseMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {


    open fun bind(
        item: ListItem?,
        onClickListener: FragmentCallback
    ) {
        if (item == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE

        container.visibility = if (item.showsDate()) View.VISIBLE else View.GONE
        if (item.showsDate()) {
            dateText.text = DATE_FORMAT.format(item.timestamp * 1000L)
        }

        if (item.unreadCount > 0) {
            unreadMessages.visibility = View.VISIBLE
            unreadMessages.text = itemView.resources.getQuantityString(
                R.plurals.n_unread_messages,
                item.unreadCount,
                item.unreadCount
            )
        } else {
            unreadMessages.visibility = View.GONE
        }



        estateRef.text = item.estateRef

        val messageContainer = messageContainer
        val isIncoming = item.direction == MessageDirection.INCOMING

        val (topStartRadius, topEndRadius) = if (messageContainer.resources.isRtl()) {
            messageContainer.radius to 0f
        } else {
            0f to messageContainer.radius
        }

        // The top corner on the sender's side stays square
        messageContainer.shapeAppearanceModel = if (isIncoming) {
            messageContainer.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(AbsoluteCornerSize(topStartRadius))
                .setTopRightCornerSize(AbsoluteCornerSize(topEndRadius))
                .build()
        } else {
            messageContainer.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(AbsoluteCornerSize(topEndRadius))
                .setTopRightCornerSize(AbsoluteCornerSize(topStartRadius))
                .build()
        }


        (messageContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = if (isIncoming) 0f else 1f
        }.also {
            messageContainer.layoutParams = it
        }

        messageContainer.setCardBackgroundColor(
            if (isIncoming) {
                itemView.context.resolveThemeAttribute(R.attr.colorSurfaceVariant)
            } else {
                itemView.context.getThemeAttrAccent()
            }
        )


        val strokeColor = if (   isIncoming) {
            itemView.context.resolveThemeAttribute(R.attr.colorSurfaceVariant)
        } else {
                itemView.context.resolveThemeAttribute(R.attr.colorOutline)
        }

        messageContainer.strokeColor = strokeColor





        itemView.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin =
                    if (item.isRead && !item.showsDate() && item.unreadCount == 0) 16.dpToPx(
                        context
                    ) else 0
            }
        }

        timeText.text = TIME_FORMAT.format(item.timestamp * 1000L)


        val accent = itemView.context.getThemeAttrOnSurface()


        val (icon, color) =
            when {
                item.isTemporary -> R.drawable.clock_24 to accent
                item.direction == MessageDirection.INCOMING -> 0 to 0
                item.isUnsent -> R.drawable.warning_24 to itemView.context.getThemeAttrText()
                else -> R.drawable.warning_24 to accent
            }


        timeText.setEndIconResource(icon, color)





        when (item) {
            is ImageMessageUiModel, is AttachmentMessageUiModel -> {
                if (item.isTemporary) {
                    messageContainer.isClickable = false
                } else {
                    messageContainer.setOnClickListener {
                        onClickListener(item)
                    }
                }

            }

            else -> Unit
        }
    }

    abstract val messageContainer: MaterialCardView
    abstract val container: FrameLayout
    abstract val dateText: TextView
    abstract val unreadMessages: TextView
    abstract val estateRef: TextView
    abstract val timeText: TextView


}
