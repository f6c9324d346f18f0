/*
 * DispatchLambda is a zero-argument function whose behaviour is fixed by the kind code given at
 * construction. Each invoke switches on kind and does one of several things: casts source to an
 * expected type, runs a SearchActionFunction, or reads a scope. Chained kinds delegate to another
 * DispatchLambda or to a DeferredValue and cast the result to ViewModelStoreOwner. Kind 25 builds
 * a list of resource roots: each file-protocol classpath directory is paired with the system file
 * system, and each manifest-bearing jar is parsed as a zip into an ArchiveFileSystem.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package ad.surfaces

import androidx.lifecycle.ViewModelStoreOwner
import buffers.Buffers
import files.ArchiveFileSystem
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import paths.PathFactory
import paths.PathFilter
import reflectaccess.PrivateCalls
import zip.EndRecord
import zip.Entry
import zip.ResourceRoots
import zip.ZipReader
import app.search.ui.SearchActionFunction
import app.ui.fragments.DeferredValue
import coroutines.TaskScope
import kotlin.jvm.internal.Lambda
import javax.net.ssl.SSLPeerUnverifiedException
import messages.MessagingThreadsFragment
import messaging.thread.ThreadDetailFragment
import report.ReportUserFragment
import scope.ScopeHolder
import zone.SelectLocalityFragment

/**
 * source is untyped, and each kind casts it on every invoke, so a source of the wrong type fails
 * only when invoked, with ClassCastException. Kinds not listed here, such as 2, 3, 6 or 7, fall to
 * the else branch, which needs a DeferredValue.
 */
class DispatchLambda(val source: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Kind 5 makes invoke call the function and expect a List back.
     */
    constructor(function: () -> Any?) : this(function as Lambda<*>, 5)

    override fun invoke(): Any? {
        val d = source
        return when (kind) {
            0 -> d as ScreenHost
            // Kinds 1, 15, 19, 22 and 27 go through a nested DispatchLambda, so the owner is
            // looked up again on each call rather than cached.
            1 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            4 -> d as List<*>
            // Only the SSL peer failure becomes an empty list; a result that is not a List still
            // throws.
            5 -> { try { (d as () -> Any?)() as List<*> } catch (e: SSLPeerUnverifiedException) { emptyList<Any?>() } }
            // The callback's own result is dropped, and this kind always returns Unit.
            8 -> { val cb = d as SearchActionFunction; cb.invoke(); Unit }
            14 -> d as MessagingThreadsFragment
            15 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            18 -> d as ReportUserFragment
            19 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            21 -> d as ThreadDetailFragment
            22 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            23 -> (d as ScopeHolder).scope as TaskScope
            25 -> {
                // classpath roots: plain directories first, then the jar files holding a manifest
                val roots = d as ResourceRoots
                val classLoader = roots.classLoader
                val fileRoots = ArrayList<Pair<Any?, Any?>>()
                // URLs whose protocol is not file are skipped, so only directory roots reach
                // fileRoots.
                for (url in Collections.list(classLoader.getResources(""))) {
                    val pair = if (url.protocol != "file") null else Pair(roots.systemFileSystem, PathFactory.fromFile(File(url.toURI())))
                    if (pair != null) fileRoots.add(pair)
                }
                val jarRoots = ArrayList<Pair<Any?, Any?>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var pair: Pair<Any?, Any?>? = null
                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.lastIndexOf("!")
                        // A jar URL with no "!" adds nothing to jarRoots.
                        if (suffixStart != -1) {
                            // For example, "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" keeps
                            // "file:/x/a.jar", the text between the "jar:" prefix and the last
                            // "!".
                            val archivePath = PathFactory.fromFile(File(URI.create(urlString.substring(4, suffixStart))))
                            // The handle is closed on both paths below: on failure a close error
                            // is attached to the original as suppressed, and on success a close
                            // error is ignored.
                            val handle = roots.systemFileSystem.open(archivePath)
                            val archive = try {
                                // For a 1000-byte file the first probe is at 978, and the loop
                                // steps back one byte at a time until it passes max(978 - 65536,
                                // 0) = 0, so 979 positions are tried. Large files get at most
                                // 65537.
                                var scanOffset = handle.size() - 22
                                // A file shorter than 22 bytes is rejected before any read.
                                if (scanOffset < 0L) throw IOException("not a zip: size=" + handle.size())
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var record: EndRecord
                                var commentLength = 0
                                // scan backwards for the end of central directory record
                                while (true) {
                                    val input = Buffers.buffer(handle.source(scanOffset))
                                    try {
                                        if (input.readInt() == 101010256) {
                                            // Each 16-bit field is masked with 0xffff, so values
                                            // above 32767 stay positive instead of turning
                                            // negative as shorts.
                                            val diskNumber = input.readShort().toInt() and 0xffff
                                            val directoryDisk = input.readShort().toInt() and 0xffff
                                            val entryCount = (input.readShort().toInt() and 0xffff).toLong()
                                            // The entry count is read twice and both copies must
                                            // agree, and both disk numbers must be zero; otherwise
                                            // the archive is refused.
                                            if (entryCount != (input.readShort().toInt() and 0xffff).toLong() || diskNumber != 0 || directoryDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            input.skip(4L)
                                            // Masking with 0xffffffffL keeps a 32-bit offset above
                                            // 2^31 positive in the long.
                                            val directoryOffset = input.readInt().toLong() and 0xffffffffL
                                            commentLength = input.readShort().toInt() and 0xffff
                                            record = EndRecord(commentLength, entryCount, directoryOffset)
                                            // The comment text is read and thrown away; only its
                                            // length is kept in the record.
                                            input.readString(commentLength)
                                            // Breaking leaves scanOffset at the start of the
                                            // record, which the locator check below measures from.
                                            break
                                        }
                                    } finally {
                                        // Each probe's buffer is closed whether or not the
                                        // signature matched.
                                        input.close()
                                    }
                                    scanOffset += -1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // a zip64 locator, if present, replaces the entry count and directory offset
                                val locatorOffset = scanOffset - 20
                                // A record that starts at offset 20 or earlier gives a
                                // locatorOffset of 0 or less, so no locator is looked for.
                                if (locatorOffset > 0L) {
                                    Buffers.buffer(handle.source(locatorOffset)).use { locator ->
                                        if (locator.readInt() == 117853008) {
                                            val locatorDisk = locator.readInt()
                                            val zip64RecordOffset = locator.readLong()
                                            // The locator must name disk 0 and a total of one
                                            // disk.
                                            if (locator.readInt() != 1 || locatorDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            Buffers.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                                val signature = zip64.readInt()
                                                // The offset taken from the locator must point at
                                                // the expected signature, or the whole archive
                                                // fails.
                                                if (signature != 101075792) {
                                                    throw IOException("bad zip: expected " + ZipReader.hex(101075792) + " but was " + ZipReader.hex(signature))
                                                }
                                                zip64.skip(12L)
                                                val diskNumber = zip64.readInt()
                                                val directoryDisk = zip64.readInt()
                                                val entryCount = zip64.readLong()
                                                if (entryCount != zip64.readLong() || diskNumber != 0 || directoryDisk != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64.skip(8L)
                                                val directoryOffset = zip64.readLong()
                                                // The comment length from the classic record is
                                                // kept, while the entry count and directory offset
                                                // are replaced with the 64-bit values.
                                                record = EndRecord(commentLength, entryCount, directoryOffset)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<Entry>()
                                Buffers.buffer(handle.source(record.directoryOffset)).use { directory ->
                                    for (index in 0L until record.entryCount) {
                                        // Entries are read one after another from a single buffer,
                                        // so each readEntry call must consume exactly one
                                        // directory entry.
                                        val entry = ZipReader.readEntry(directory)
                                        // One entry whose local header offset is not below the
                                        // directory offset aborts the whole archive, not just that
                                        // entry.
                                        if (entry.offset >= record.directoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Entries that PathFilter.keep rejects are still read, to
                                        // move past them, but are left out of the index.
                                        if (PathFilter.keep(entry.path)) entries.add(entry)
                                    }
                                }
                                ArchiveFileSystem(archivePath, roots.systemFileSystem, ZipReader.buildIndex(entries))
                            } catch (e: Throwable) {
                                try {
                                    handle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            try {
                                handle.close()
                            } catch (ignored: Throwable) {
                            }
                            // ROOT is read by class name and field name through PrivateCalls, not
                            // through a direct reference.
                            pair = Pair(archive, PrivateCalls.staticField<Any?>(ResourceRoots::class.java.name, "ROOT"))
                        }
                    }
                    if (pair != null) jarRoots.add(pair)
                }
                // The result lists directory roots first, then jar roots, each group in the class
                // loader's resource order.
                fileRoots + jarRoots
            }
            26 -> d as SelectLocalityFragment
            27 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            else -> (d as DeferredValue).invoke() as ViewModelStoreOwner
        }
    }
}
