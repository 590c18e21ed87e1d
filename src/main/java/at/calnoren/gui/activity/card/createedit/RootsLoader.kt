/*
 * Produces a value chosen by kind. 0 returns coil.util.m.c applied to the target EditCardActivity,
 * and 1 sets the host's bottom sheet state to 3 and returns Unit. Any other value builds a list of
 * roots from the resources of resourceFileSystem.b: each file-protocol resource becomes a path
 * paired with the file system, and each jar holding a META-INF/MANIFEST.MF has its central
 * directory read into an okio.i0 paired with okio.internal.h.e_3. A failure on any jar closes that
 * jar's handle and aborts the whole call.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.View
import at.calnoren.gui.activity.home.HomeBottomSheetHost
import at.calnoren.gui.widget.MPBottomSheetBehavior
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL
import java.util.ArrayList
import java.util.Collections

class RootsLoader(
    val target: Any,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                coil.util.m.c(arrayOf(target as EditCardActivity))
            }

            1 -> {
                val behavior: MPBottomSheetBehavior<View>? = (target as HomeBottomSheetHost).bottomSheetBehavior
                behavior?.setState(3)
                Unit
            }

            else -> {
                val resourceFileSystem = target as okio.internal.h
                val loader = resourceFileSystem.b
                val fileSystem = resourceFileSystem.c
                val resources = loader.getResources("")
                val resourceUrls = Collections.list(resources)
                val fileRoots = ArrayList<Pair<okio.FileSystem, okio.y>>()
                for (resource in resourceUrls) {
                    val url = resource as URL
                    // Only file-protocol URLs are kept here; jars are found through the manifest
                    // pass below.
                    if (url.protocol == "file") {
                        val uri: URI = url.toURI()
                        val path = okio.y.a.b(File(uri))
                        fileRoots.add(Pair(fileSystem, path))
                    }
                }
                val manifests =
                    loader.getResources("META-INF/MANIFEST.MF")
                val manifestUrls = Collections.list(manifests)
                val jarRoots =
                    ArrayList<Pair<okio.i0, okio.y>>()
                for (manifest in manifestUrls) {
                    val url = manifest as URL
                    val urlString = url.toString()
                    // For example, jar:file:/x/app.jar!/META-INF/MANIFEST.MF gives jarPath
                    // file:/x/app.jar, because substring(4, ...) drops the jar: prefix and stops
                    // at the last !. URLs without ! are skipped.
                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.lastIndexOf("!")
                        if (suffixStart != -1) {
                            val jarPath = urlString.substring(4, suffixStart)
                            val uri: URI = URI.create(jarPath)
                            val zipPath = okio.y.a.b(File(uri))
                            val fileHandle = fileSystem.openReadOnly(zipPath)
                            try {
                                // Files shorter than 22 bytes are rejected. The scan covers at
                                // most 65536 bytes below the start and never goes below 0: a
                                // 100000-byte file scans from 99978 down to 34442, and a 100-byte
                                // file scans from 78 down to 0.
                                var offset: Long = fileHandle.size() - 22
                                if (offset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                val stopOffset: Long = Math.max(offset - 65536, 0L)
                                // Scan backwards for the end of central directory record.
                                while (true) {
                                    val source =
                                        okio.v.b(fileHandle.n(offset))
                                    var record: okio.internal.f? = null
                                    var commentLength = 0
                                    try {
                                        // A record is taken only where this signature matches.
                                        // Both disk fields must be 0 and the two entry counts must
                                        // agree, or the jar is rejected as spanned.
                                        if (source.readIntLe() == 101010256) {
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            source.skip(4L)
                                            // Masking keeps the 32-bit offset in 0..4294967295 and
                                            // each 16-bit field in 0..65535, so large values are
                                            // not read as negative.
                                            val centralDirOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentLength = source.readShortLe().toInt() and 0xffff
                                            record = okio.internal.f(entryCount, centralDirOffset, commentLength)
                                            source.readUtf8(commentLength.toLong())
                                        }
                                    } finally {
                                        // Every probed offset opens and closes its own source,
                                        // whether or not the signature matched. A null record
                                        // leaves control to the offset-- step below.
                                        source.close()
                                    }
                                    val eocd = record
                                    if (eocd != null) {
                                        var directory: okio.internal.f = eocd
                                        // A zip64 locator may precede the record.
                                        val locatorOffset = offset - 20
                                        if (locatorOffset > 0L) {
                                            okio.v.b(fileHandle.n(locatorOffset)).use { locator ->
                                                if (locator.readIntLe() == 117853008) {
                                                    val diskWithEocd = locator.readIntLe()
                                                    val zip64EocdOffset = locator.readLongLe()
                                                    if (locator.readIntLe() != 1 || diskWithEocd != 0) {
                                                        throw IOException("unsupported zip: spanned")
                                                    }
                                                    okio.v.b(fileHandle.n(zip64EocdOffset)).use { zip64 ->
                                                        val signature = zip64.readIntLe()
                                                        if (signature != 101075792) {
                                                            throw IOException(
                                                                "bad zip: expected " + okio.internal.o.b(101075792) +
                                                                    " but was " + okio.internal.o.b(signature)
                                                            )
                                                        }
                                                        // The skipped bytes hold fields this code does not
                                                        // read. The entry count and the central directory
                                                        // offset are read as full 64-bit values.
                                                        zip64.skip(12L)
                                                        val diskNumber = zip64.readIntLe()
                                                        val diskWithCentralDir = zip64.readIntLe()
                                                        val entryCount = zip64.readLongLe()
                                                        if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                            throw IOException("unsupported zip: spanned")
                                                        }
                                                        zip64.skip(8L)
                                                        val centralDirOffset = zip64.readLongLe()
                                                        directory = okio.internal.f(entryCount, centralDirOffset, commentLength)
                                                    }
                                                }
                                            }
                                        }
                                        val entries = ArrayList<okio.internal.j>()
                                        val centralDirectory =
                                            okio.v.b(
                                                fileHandle.n(
                                                    directory.b
                                                )
                                            )
                                        centralDirectory.use {
                                            var index: Long = 0
                                            // Reads directory.a entries in order, starting at
                                            // directory.b. An entry whose h is at or past
                                            // directory.b fails the whole jar. Only entries for
                                            // which okio.internal.h.a.a(entry.a) is true are kept.
                                            while (index < directory.a) {
                                                val entry =
                                                    okio.internal.o.c(it)
                                                if (entry.h >= directory.b) {
                                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                                }
                                                if (okio.internal.h.a.a(entry.a)) {
                                                    entries.add(entry)
                                                }
                                                index++
                                            }
                                        }
                                        // okio.internal.o.a turns the kept entries into the map
                                        // given to okio.i0, together with the jar path and the
                                        // outer file system.
                                        val map = okio.internal.o.a(entries)
                                        val zipFileSystem = okio.i0(zipPath, fileSystem, map)
                                        // This close sits inside the outer try. Without this
                                        // catch, a close failure would reach the outer handler,
                                        // which would close the handle a second time.
                                        try {
                                            fileHandle.close()
                                        } catch (ignored: Throwable) {
                                            // Close failures are ignored once the index is built.
                                        }
                                        jarRoots.add(Pair(zipFileSystem, okio.internal.h.e_3))
                                        // Because the scan runs backwards from the end, the first
                                        // match, at the highest offset, ends it.
                                        break
                                    }
                                    // Each miss moves one byte toward the start. Once offset drops
                                    // below stopOffset, the jar is rejected.
                                    offset--
                                    if (offset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                            } catch (e: Throwable) {
                                // The handle is closed before rethrowing. A close error is added
                                // as suppressed, so the original stays the primary exception.
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                        }
                    }
                }
                jarRoots + fileRoots
            }
        }
    }
}
