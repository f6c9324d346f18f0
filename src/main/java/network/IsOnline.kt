package network

import android.content.Context
import app.utils2.AppUtils

/** Whether the device has a network connection that reaches the internet. */
fun isOnline(context: Context): Boolean = AppUtils.isOnline(context)
