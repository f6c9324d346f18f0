package ad.listing.card

import app.search.ui.AuthHeaderView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the login prompt shown among the ads when availability is disabled.
 */
class LoginViewHolder(val authHeader: AuthHeaderView) : RecyclerView.ViewHolder(authHeader)
