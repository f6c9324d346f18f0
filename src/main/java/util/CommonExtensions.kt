package util

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import androidx.room.RoomDatabase
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readText
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Small helpers of the app's screens and data sources. */
object CommonExtensions {

    /** [value], or false when there is none. */
    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false

    /** Adds [callback] to [dispatcher] for as long as [owner] is alive. */
    @JvmStatic
    fun addBackPressedCallback(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, callback: OnBackPressedCallback) {
        dispatcher.addCallback(owner, callback)
    }

    /** The dispatcher that runs the queries of [database], on its query executor. */
    @JvmStatic
    fun queryDispatcher(database: RoomDatabase): CoroutineDispatcher = database.queryExecutor.asCoroutineDispatcher()

    /** All of [packet] as text in [charset]. */
    @JvmStatic
    fun readText(packet: ByteReadPacket, charset: Charset): String = packet.readText(charset)
}
