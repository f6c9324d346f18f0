/*
 * Turns the details of a search push into an Outcome holding a Search. It asks the web service for
 * the search, then merges the answer with the locally stored copy. invoke sends the push's search
 * fields, timestamp and notification id, and returns Outcome.Error unless the response reports
 * success and carries a search map. When a user is present, the response's filters fill a new
 * Search. If that search then has a remote id, the Room row with the same remote id supplies its
 * local _id and status. The result is finally tagged with this mapper's timestamp and push key and
 * with the notification id from the response.
 */
package app.push.search;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import apimodule.ApiModule;

import app.data.adapter.AnalyticsUtils;
import app.search.convert.WebServiceConverter;

import it.mivenia.android.model.entity.User;
import it.mivenia.android.push.data.api.SearchDetail;
import it.mivenia.android.push.domain.PushRuntimeException;
import it.mivenia.android.search.data.entity.Search;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import network.ClientFactory;

import it.mivenia.android.domain.Outcome;

import pushdeps.PushDependencies;

import search.SearchDao;

import searchfilters.SearchFiltersParser;

import app.search.serialization.SearchRepository;

import user.UserRepository;

public final class SearchPushMapper implements Function1<SearchDetail, Outcome> {
    public final PushDependencies dependencies;

    /**
     * Used only in the error message returned when the response has no search map.
     */
    public final long searchId;

    /**
     * Becomes the result's label through String.valueOf, so a null timestamp yields the text
     * "null".
     */
    public final Long timestamp;

    /**
     * Stored as the result's description.
     */
    public final String pushKey;

    public SearchPushMapper(
            final PushDependencies dependencies,
            final long searchId,
            final Long timestamp,
            final String pushKey)
    {
        this.dependencies = dependencies;
        this.searchId = searchId;
        this.timestamp = timestamp;
        this.pushKey = pushKey;
    }

    @Override
    public Outcome invoke(final SearchDetail details) {
        final ApiModule apiModule = (ApiModule) dependencies.apiModule;
        final Map<?, ?> response;
        // The converter is closed when this block ends, so only the map that convertSearchResponse
        // returns is used after it.
        try (final WebServiceConverter parser = new WebServiceConverter(((ClientFactory) apiModule.clientFactory).createClient(), 1)) {
            final Map request = MapsKt.mapOf(
                    new Pair<>("campiricerca", details.getSearchFields()),
                    new Pair<>("timestamp", details.getTimestamp()),
                    new Pair<>("notificationId", details.getNotificationId()));

            // The three request fields are nested under a single "data" key before the call.
            response = parser.convertSearchResponse(MapsKt.mapOf(new Pair<>("data", request)));
        }

        // The check compares against the string "1". A numeric 1, a missing key or any other value
        // falls to the final error branch, which puts the whole response in its message.
        if ("1".equals(response.get("success")))
        {
            final Map<?, ?> objectSearch = (Map<?, ?>) response.get("search");
            // A successful response without a "search" map is still an error, reported with this
            // mapper's searchId.
            if (objectSearch == null)
            {
                return new Outcome.Error(
                        new PushRuntimeException("Error when retrieving search from push with id: " + searchId, null));
            }

            final Search search = new Search();
            // Without a user from the repository the filters are never applied, so search keeps
            // the values a new Search starts with, including its remote id.
            final User user = ((UserRepository) dependencies.userRepository).getUser();
            if (user != null)
            {
                SearchFiltersParser.applyFilters((Map) objectSearch.get("filters"), search, user);
            }

            final String remoteId = search.remote_id;
            // Only a remote id lets the search be matched to a stored row. Otherwise _id and
            // status stay as the filters step left them.
            if (remoteId != null)
            {
                // Reads the locally stored search with the same remote id
                final SearchDao dao = ((SearchRepository) dependencies.searchRepository).getDao();
                // acquire takes a query object with one bind slot. It must be given back through
                // release, which the finally block below does.
                final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Search WHERE remote_id = ?", 1);
                query.bindString(1, remoteId);
                final RoomDatabase database = dao.database;
                // Room's assertNotMainThread throws when called on the main thread, so invoke has
                // to run on a background thread.
                database.assertNotMainThread();
                final Cursor cursor = DBUtil.query(database, query, false);
                Search searchFromCache;
                try
                {
                    // Every column index is looked up by name, and getColumnIndexOrThrow throws
                    // when a column is absent. If any of these columns is renamed or dropped,
                    // every call fails here before a row is read.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    final int creationTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_timestamp");
                    final int filtersHashCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filters_hash_code");
                    final int hasLocalChangesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_local_changes");
                    final int lastModificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastmodification_timestamp");
                    final int lastViewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastview_timestamp");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int numViewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numviews");
                    final int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_id");
                    final int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    final int filtersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filters");
                    final int lastReceivedPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastReceivedPushTimestamp");
                    final int lastInteractionPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastInteractionPushTimestamp");
                    final int pushEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPushEnabled");
                    final int emailEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEmailEnabled");
                    final int immediatePushEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isImmediatePushEnabled");
                    final int dailyPushEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDailyPushEnabled");
                    final int totNewAdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totNewAds");
                    final int notificationTimestampsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTimestamps");
                    final int activeSearchEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isActiveSearchEnabled");
                    final int pushIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushIds");
                    // Only the first matching row is read and any later rows with the same remote
                    // id are ignored. With no row at all, searchFromCache stays null and search is
                    // left unchanged.
                    if (cursor.moveToFirst())
                    {
                        searchFromCache = new Search();
                        if (cursor.isNull(idIndex))
                        {
                            searchFromCache._id = null;
                        }
                        else
                        {
                            searchFromCache._id = cursor.getLong(idIndex);
                        }
                        // Date columns are stored as longs. A NULL column passes null to
                        // AnalyticsUtils.toDate, and any other value passes its long.
                        searchFromCache.creation_timestamp = AnalyticsUtils.toDate(cursor.isNull(creationTimestampIndex) ? null
                                : Long.valueOf(cursor.getLong(creationTimestampIndex)));
                        if (cursor.isNull(filtersHashCodeIndex))
                        {
                            searchFromCache.filters_hash_code = null;
                        }
                        else
                        {
                            searchFromCache.filters_hash_code = cursor.getString(filtersHashCodeIndex);
                        }
                        final Integer hasLocalChanges = cursor.isNull(hasLocalChangesIndex) ? null
                                : Integer.valueOf(cursor.getInt(hasLocalChangesIndex));
                        // has_local_changes is stored as an integer. NULL stays null, 0 becomes
                        // false, and any other value becomes true, so 2 gives true.
                        searchFromCache.has_local_changes = hasLocalChanges != null
                                ? Boolean.valueOf(hasLocalChanges.intValue() != 0) : null;
                        if (cursor.isNull(lastModificationIndex))
                        {
                            searchFromCache.lastmodification_timestamp = null;
                        }
                        else
                        {
                            searchFromCache.lastmodification_timestamp = cursor.getInt(lastModificationIndex);
                        }
                        searchFromCache.lastview_timestamp = AnalyticsUtils.toDate(cursor.isNull(lastViewIndex) ? null
                                : Long.valueOf(cursor.getLong(lastViewIndex)));
                        if (cursor.isNull(nameIndex))
                        {
                            searchFromCache.name = null;
                        }
                        else
                        {
                            searchFromCache.name = cursor.getString(nameIndex);
                        }
                        if (cursor.isNull(numViewsIndex))
                        {
                            searchFromCache.numviews = null;
                        }
                        else
                        {
                            searchFromCache.numviews = cursor.getInt(numViewsIndex);
                        }
                        if (cursor.isNull(remoteIdIndex))
                        {
                            searchFromCache.remote_id = null;
                        }
                        else
                        {
                            searchFromCache.remote_id = cursor.getString(remoteIdIndex);
                        }
                        if (cursor.isNull(statusIndex))
                        {
                            searchFromCache.status = null;
                        }
                        else
                        {
                            searchFromCache.status = cursor.getInt(statusIndex);
                        }
                        if (cursor.isNull(versionIndex))
                        {
                            searchFromCache.version = null;
                        }
                        else
                        {
                            searchFromCache.version = cursor.getString(versionIndex);
                        }
                        if (cursor.isNull(userIdIndex))
                        {
                            searchFromCache.user_id = null;
                        }
                        else
                        {
                            searchFromCache.user_id = cursor.getLong(userIdIndex);
                        }
                        // Filters are stored as one string and turned back into a map by
                        // AnalyticsUtils.parseMap, with null passed when the column is NULL.
                        searchFromCache.filters = AnalyticsUtils.parseMap(
                                cursor.isNull(filtersIndex) ? null : cursor.getString(filtersIndex));
                        if (cursor.isNull(lastReceivedPushIndex))
                        {
                            searchFromCache.lastReceivedPushTimestamp = null;
                        }
                        else
                        {
                            searchFromCache.lastReceivedPushTimestamp = cursor.getLong(lastReceivedPushIndex);
                        }
                        if (cursor.isNull(lastInteractionPushIndex))
                        {
                            searchFromCache.lastInteractionPushTimestamp = null;
                        }
                        else
                        {
                            searchFromCache.lastInteractionPushTimestamp = cursor.getLong(lastInteractionPushIndex);
                        }
                        // These flag and count columns are read with no null check, unlike the
                        // nullable columns above. The boolean flags follow the same rule: 0 is
                        // false and anything else is true.
                        searchFromCache.isPushEnabled = cursor.getInt(pushEnabledIndex) != 0;
                        searchFromCache.isEmailEnabled = cursor.getInt(emailEnabledIndex) != 0;
                        searchFromCache.isImmediatePushEnabled = cursor.getInt(immediatePushEnabledIndex) != 0;
                        searchFromCache.isDailyPushEnabled = cursor.getInt(dailyPushEnabledIndex) != 0;
                        searchFromCache.totNewAds = cursor.getInt(totNewAdsIndex);
                        if (cursor.isNull(notificationTimestampsIndex))
                        {
                            searchFromCache.notificationTimestamps = null;
                        }
                        else
                        {
                            searchFromCache.notificationTimestamps = cursor.getString(notificationTimestampsIndex);
                        }
                        final Integer activeSearchEnabled = cursor.isNull(activeSearchEnabledIndex) ? null
                                : Integer.valueOf(cursor.getInt(activeSearchEnabledIndex));
                        // isActiveSearchEnabled is nullable and uses the same rule as
                        // has_local_changes.
                        searchFromCache.isActiveSearchEnabled = activeSearchEnabled != null
                                ? Boolean.valueOf(activeSearchEnabled.intValue() != 0) : null;
                        if (cursor.isNull(pushIdsIndex))
                        {
                            searchFromCache.pushIds = null;
                        }
                        else
                        {
                            searchFromCache.pushIds = cursor.getString(pushIdsIndex);
                        }
                    }
                    else
                    {
                        searchFromCache = null;
                    }
                }
                finally
                {
                    // The cursor is closed and the query released even when a column lookup or
                    // read throws.
                    cursor.close();
                    query.release();
                }

                // Only the stored row's _id and status are copied, and every other field keeps its
                // value from the server response. A stored row with _id 42, for example, makes the
                // returned search carry _id 42 and so match the local row.
                if (searchFromCache != null)
                {
                    search._id = searchFromCache._id;
                    search.status = searchFromCache.status;
                }
            }

            // These setters run on every successful path, whether or not a stored row was found.
            search.setFlagged(true);
            search.setLabel(String.valueOf(timestamp));
            search.setDescription(pushKey);
            // The notification id comes from the response's search map, not from details. A
            // non-String value there makes the cast throw ClassCastException, while a missing one
            // gives null.
            search.setCategory((String) objectSearch.get("notificationId"));

            return new Outcome.Success(search);
        }
        else
        {
            // Reached whenever success is not the string "1". The message includes the entire
            // response map.
            return new Outcome.Error(new PushRuntimeException("Failed to parse search params: " + response, null));
        }
    }
}
