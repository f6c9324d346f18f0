package resources

import android.content.Context
import androidx.annotation.ArrayRes
import app.utils2.AppUtils

/** The strings of array resource [id]. */
fun Context.getStringArrayRes(@ArrayRes id: Int): Array<String> = AppUtils.getStringArrayRes(this, id)
