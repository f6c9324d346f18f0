/*
 * Reads and stores contact records. loadMetadata looks one up by the two ids and turns it into a
 * ContactInfo. loadAllPages pulls every page from pageSource, converts the items to ContactEntity
 * rows and hands them to debugMetaApi.p. Both wrap any failure in ErrorResult but rethrow
 * CancellationException, so coroutine cancellation still propagates.
 */
package app.domain.paging

import api.DebugMetaItem
import app.contacts.ContactDao
import io.sentry.b1_2
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.contacts.entity.ContactEntity
import app.contact.info.ContactInfo
import repository.ContactsRepository
import result.getOrThrow
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException

class MetadataRepository(
    val debugMetaApi: b1_2,
    private val pageSource: c_2
) : ContactsRepository {

    override fun loadMetadata(
        item: Long,
        location: Long
    ): DomainResult {

        val result = try {
            // debugMetaApi.a_7 is cast to ContactDao; a failed cast lands in the Throwable branch
            // and becomes an ErrorResult.
            SuccessResult((debugMetaApi.a_7 as ContactDao).findByAdAndUser(item, location))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }

        // A missing entity yields SuccessResult(null); a found one carries its start chat date,
        // formatted as day/month/year in the device locale.
        return when (result) {
            is SuccessResult -> SuccessResult(
                (result.data as ContactEntity?)?.run { ContactInfo(adId.toString(), threadId, SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(startChatDate)) }
            )
            is ErrorResult -> ErrorResult(result.exception)
        }
    }

    override suspend fun loadAllPages(
        fromTime: Long
    ): DomainResult {
        return try {

            var offset = 0
            var total = 0
            var loaded = 0
            val all = mutableListOf<DebugMetaItem>()

            // total starts at 0, so the first page is always requested; for example, with a total
            // of 45 and pages of 20, 20 and 5 items, the loop stops after the third request.
            while (loaded < total || total == 0) {

                val page = pageSource.l(offset, 20)
                    .getOrThrow()

                total = page.total

                val items = page.items

                // No pages reported: store what was collected so far
                if (total <= 0) {
                    break
                }

                offset += page.nextOffset
                loaded += items.size

                all.addAll(items)
            }

            val entities = all.map { item ->
                ContactEntity(item.id, item.label, item.date, fromTime)
            }

            debugMetaApi.p(entities)
            SuccessResult(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }
}
