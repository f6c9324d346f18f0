package ad.surfaces

import io.sentry.SentryOptions
import android.database.sqlite.SQLiteOpenHelper
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import androidx.lifecycle.ViewModelStoreOwner
import buffers.Buffers
import client.ClientSetup
import connection.ServerConnection
import coroutines.ContextName
import coroutines.Dispatcher
import coroutines.HandlerKey
import coroutines.SupervisorJobNode
import coroutines.TaskScope
import database.SharedStatement
import app.ui.fragments.DeferredValue
import draw.CacheDrawNode
import draw.ScopedGraphicsContext
import encoder.EncoderSetup
import engine.AndroidEngine
import enginebase.EngineBase
import files.ArchiveFileSystem
import handler.SilentExceptionHandler
import holder.ConfigHolder
import io.sentry.SentryLevel
import io.sentry.u_2
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import zone.SelectLocalityFragment
import messages.MessagingThreadsFragment
import node.NodeOwner
import nodes.NodeUtils
import paths.PathFactory
import paths.PathFilter
import report.ReportUserFragment
import scheduler.IoScheduler
import scope.ScopeHolder
import source.SourceConfig
import storage.DatabaseHelper
import storage.DatabaseRef
import tasks.TaskLambda
import tasks.TaskOwner
import messaging.thread.ThreadDetailFragment
import tracking.ChangeTracker
import metadata.ValueNode
import zip.EndRecord
import zip.Entry
import zip.ResourceRoots
import zip.ZipReader
import app.search.ui.SearchActionFunction

/**
 * Each instance runs one of many small bodies, chosen by kind. The source is cast to whatever that
 * kind expects, so a wrong pairing only fails, with ClassCastException, when invoked.
 */
class DispatchLambda(val source: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Wrapping a bare function always selects kind 5, which expects that function to return a
     * list.
     */
    constructor(function: () -> Any?) : this(function as Lambda<*>, 5)

    override fun invoke(): Any? {
        val d = source
        return when (kind) {
            0 -> d as ScreenHost
            1 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            2 -> {
                val node = d as CacheDrawNode
                var scoped = node.scopedContext
                // The scoped context is created once per node and then kept on it.
                if (scoped == null) {
                    scoped = ScopedGraphicsContext()
                    node.scopedContext = scoped
                }
                // A graphics context is fetched from the owner only when none is attached, and old
                // layers are released before it is attached.
                if (scoped.graphicsContext == null) {
                    val graphicsContext = (NodeUtils.requireOwner(node) as NodeOwner).graphicsContext
                    scoped.releaseLayers()
                    scoped.graphicsContext = graphicsContext
                }
                scoped
            }
            3 -> { val c = d as SourceConfig; ConfigHolder(c) }
            4 -> d as List<*>
            // A peer that fails certificate verification yields an empty list, while any other
            // failure still propagates.
            5 -> { try { (d as () -> Any?)() as List<*> } catch (e: SSLPeerUnverifiedException) { emptyList<Any?>() } }
            // A null executor is replaced by a new single-thread scheduler, which is created on
            // every such call.
            6 -> (d as ScheduledExecutorService?) ?: Executors.newSingleThreadScheduledExecutor(u_2(4))
            7 -> {
                val setup = d as EncoderSetup
                val config = setup.muxerConfig as io.sentry.android.replay.video.a_2
                val options = setup.options as SentryOptions
                var bitrate = config.e
                try {
                    val caps = (setup.codec as MediaCodec).codecInfo.getCapabilitiesForType(config.f).videoCapabilities
                    // An out-of-range bitrate is clamped, so a request above the codec's upper
                    // bound becomes that bound.
                    if (!caps.bitrateRange.contains(bitrate)) {
                        options.logger.log(SentryLevel.DEBUG, "Encoder doesn't support the provided bitRate: $bitrate, the value will be clamped to the closest one")
                        bitrate = caps.bitrateRange.clamp(bitrate)
                    }
                } catch (t: Throwable) {
                    options.logger.log(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", t)
                }
                MediaFormat.createVideoFormat(config.f, config.b, config.c).apply {
                    // Frames arrive through a Surface rather than through input buffers.
                    setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                    setInteger("bitrate", bitrate)
                    setFloat("frame-rate", config.d)
                    // A negative interval requests no key frames after the first one.
                    setInteger("i-frame-interval", -1)
                }
            }
            8 -> { val cb = d as SearchActionFunction; cb.invoke(); Unit }
            9 -> (d as ServerConnection).handshake!!.certificates().map { it as X509Certificate }
            10 -> {
                val statement = d as SharedStatement
                val query = statement.createQuery()
                val db = statement.database
                // Both checks run before the writable database is opened, so any misuse throws
                // before a statement is compiled.
                db.assertNotMainThread()
                db.assertNotSuspendingTransaction()
                db.openHelper().writableDatabase().compileStatement(query)
            }
            11 -> {
                // The supervisor job keeps one failing child from cancelling its siblings, and
                // uncaught failures go to the silent handler.
                val context = SupervisorJobNode(null) + SilentExceptionHandler(HandlerKey.INSTANCE)
                val engine = d as AndroidEngine
                val withDispatcher = context + ((engine as EngineBase).dispatcher.value as Dispatcher)
                withDispatcher + ContextName("ktor-android-context")
            }
            12 -> { val b = d as TaskOwner; TaskLambda(b, 0) }
            13 -> IoScheduler.INSTANCE.limitedParallelism((d as EngineBase).config.threadCount)
            14 -> d as MessagingThreadsFragment
            15 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            16 -> {
                val tracker = d as ChangeTracker
                val expected = tracker.expectedCount
                val counter = tracker.counter
                // advance the counter only if nobody else has moved it yet
                if (expected == counter.count()) counter.setCount(counter.count() + 1)
                Unit
            }
            17 -> (d as ClientSetup).settings
            18 -> d as ReportUserFragment
            19 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            20 -> {
                val config = d as DatabaseHelper
                val name = config.name
                val helper: SQLiteOpenHelper
                // A null name means an in-memory database, so the no-backup directory applies only
                // to named files.
                if (name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    helper = androidx.sqlite.db.framework.a_2(config.context, absolutePath, DatabaseRef(), config.callback, config.allowDataLoss)
                } else {
                    helper = androidx.sqlite.db.framework.a_2(config.context, name, DatabaseRef(), config.callback, config.allowDataLoss)
                }
                // This runs for both branches, before the helper is returned.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLogging)
                helper
            }
            21 -> d as ThreadDetailFragment
            22 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            23 -> (d as ScopeHolder).scope as TaskScope
            24 -> (d as ValueNode).readValue()
            25 -> {
                // classpath roots: plain directories first, then the jar files holding a manifest
                val roots = d as ResourceRoots
                val classLoader = roots.classLoader
                val fileRoots = ArrayList<Pair<Any?, Any?>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only file: URLs become directory roots, and other protocols are dropped.
                    val pair = if (url.protocol != "file") null else Pair(roots.systemFileSystem, PathFactory.fromFile(File(url.toURI())))
                    if (pair != null) fileRoots.add(pair)
                }
                val jarRoots = ArrayList<Pair<Any?, Any?>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var pair: Pair<Any?, Any?>? = null
                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.indexOf("!")
                        if (suffixStart != -1) {
                            // For example, "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" keeps
                            // "file:/x/a.jar", the text between the "jar:" prefix and the first
                            // "!".
                            val archivePath = PathFactory.fromFile(File(URI.create(urlString.substring(4, suffixStart))))
                            val handle = roots.systemFileSystem.open(archivePath)
                            val archive = try {
                                // 22 bytes is the smallest end record, one with an empty comment,
                                // so any shorter file is rejected.
                                var scanOffset = handle.size() - 22
                                if (scanOffset < 0L) throw IOException("not a zip: size=" + handle.size())
                                // The record is followed by a comment of at most 65535 bytes, so
                                // the backward scan stops 64 KiB before the last possible start,
                                // or at offset 0.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var record: EndRecord
                                var commentLength = 0
                                // scan backwards for the end of central directory record
                                while (true) {
                                    val input = Buffers.buffer(handle.source(scanOffset))
                                    try {
                                        if (input.readInt() == 101010256) {
                                            val diskNumber = input.readShort().toInt() and 0xffff
                                            val directoryDisk = input.readShort().toInt() and 0xffff
                                            val entryCount = (input.readShort().toInt() and 0xffff).toLong()
                                            // The entry count on this disk must equal the total,
                                            // and both disk numbers must be 0, so any multi-disk
                                            // archive is rejected.
                                            if (entryCount != (input.readShort().toInt() and 0xffff).toLong() || diskNumber != 0 || directoryDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the central directory size, which is not
                                            // needed.
                                            input.skip(4L)
                                            // The mask reads the 32-bit offset as unsigned, so
                                            // offsets above 2 GiB stay positive.
                                            val directoryOffset = input.readInt().toLong() and 0xffffffffL
                                            commentLength = input.readShort().toInt() and 0xffff
                                            record = EndRecord(commentLength, entryCount, directoryOffset)
                                            // Consumes the comment, and only its length is kept.
                                            input.readString(commentLength)
                                            break
                                        }
                                    } finally {
                                        input.close()
                                    }
                                    scanOffset += -1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // a zip64 locator, if present, replaces the entry count and directory offset
                                val locatorOffset = scanOffset - 20
                                // The locator is 20 bytes long and sits directly before the end
                                // record.
                                if (locatorOffset > 0L) {
                                    Buffers.buffer(handle.source(locatorOffset)).use { locator ->
                                        if (locator.readInt() == 117853008) {
                                            val locatorDisk = locator.readInt()
                                            val zip64RecordOffset = locator.readLong()
                                            // The total disk count must be exactly 1.
                                            if (locator.readInt() != 1 || locatorDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            Buffers.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                                val signature = zip64.readInt()
                                                if (signature != 101075792) {
                                                    throw IOException("bad zip: expected " + ZipReader.hex(101075792) + " but was " + ZipReader.hex(signature))
                                                }
                                                // Skips the record size and the two version fields.
                                                zip64.skip(12L)
                                                val diskNumber = zip64.readInt()
                                                val directoryDisk = zip64.readInt()
                                                val entryCount = zip64.readLong()
                                                if (entryCount != zip64.readLong() || diskNumber != 0 || directoryDisk != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // Skips the central directory size.
                                                zip64.skip(8L)
                                                val directoryOffset = zip64.readLong()
                                                record = EndRecord(commentLength, entryCount, directoryOffset)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<Entry>()
                                Buffers.buffer(handle.source(record.directoryOffset)).use { directory ->
                                    for (index in 0L until record.entryCount) {
                                        val entry = ZipReader.readEntry(directory)
                                        // A local header at or past the central directory cannot
                                        // be valid, and one such entry fails the whole archive.
                                        if (entry.offset >= record.directoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        if (PathFilter.keep(entry.path)) entries.add(entry)
                                    }
                                }
                                ArchiveFileSystem(archivePath, roots.systemFileSystem, ZipReader.buildIndex(entries))
                            } catch (e: Throwable) {
                                // A close failure here is attached as suppressed, so the original
                                // error is rethrown intact.
                                try {
                                    handle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            // On success the handle is closed, and close errors are ignored.
                            try {
                                handle.close()
                            } catch (ignored: Throwable) {
                            }
                            pair = Pair(archive, ResourceRoots.ROOT)
                        }
                    }
                    if (pair != null) jarRoots.add(pair)
                }
                // Directory roots always come before jar roots.
                fileRoots + jarRoots
            }
            26 -> d as SelectLocalityFragment
            27 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            else -> (d as DeferredValue<*>).invoke() as ViewModelStoreOwner
        }
    }
}
