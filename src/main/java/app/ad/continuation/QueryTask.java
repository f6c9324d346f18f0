/*
 * Runs one Room database job wrapped as a Callable. The integer kind picks a case in call, which
 * casts owner and argument to the types that case needs. Most cases run a cursor query and map the
 * rows into an entity, a list of entities or a single string; kind 3 instead runs a batch insert
 * inside a transaction. The three fields are set once by either constructor and only read
 * afterwards. Every case that opens a cursor closes it in a finally block; the RoomSQLiteQuery is
 * released there for kinds 0, 4, 8 and 12, and in finalize for kinds 2, 9 and 10.
 */
package app.ad.continuation;

import app.util.AppUtils;


import android.database.Cursor;
import android.util.Log;

import gr.spitogatos.android.database.GeoDb_Impl;

import io.sentry.RemoteConfigReader;

import it.mivenia.android.geo.city.domain.model.City;
import it.mivenia.android.geo.maps.domain.model.Maps;
import it.mivenia.android.geo.province.domain.model.Province;
import it.mivenia.android.geo.zone.domain.model.ZoneAndMicrozone;
import it.mivenia.android.model.entity.User;
import it.mivenia.android.search.data.entity.Search;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import kotlin.collections.builders.ListBuilder;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.data.adapter.AnalyticsUtils;






import ad.datasource.AdDetailDao;

import app.contacts.ContactDao;

import app.metro3.MixedDataHolder;

import app.support2.SharedHelper;

import search.SearchDao;

import app.util5.ObjectHolder;

import ads.MultiTypeHolder;

import users.UserDao;

import app.contacts.entity.ContactEntity;



import util.CollectionUtils;


/**
 * Runs one of ten numbered queries, chosen by kind, on an owner and an argument whose types
 * depend on that kind. Each case casts both fields itself, so pairing a kind with the wrong
 * objects fails with ClassCastException only when call runs, not at construction.
 */
public final class QueryTask implements Callable 
{
	/**
	 * Picks the case in call and decides in finalize whether the argument is released. Nothing
	 * checks it at construction, so an unsupported value is only rejected when call runs.
	 */
	public final int kind;
    /**
     * Its role depends on kind. For most kinds it holds the database, through a DAO field, a
     * getter or a holder field. For kind 1 it is the query itself, and for kind 3 it is the list
     * handed to the insert adapter.
     */
    public final Object owner;
    /**
     * For kinds 0, 2, 4, 8, 9, 10 and 12 this is the RoomSQLiteQuery to run. For kind 11 it is the
     * query object typed RemoteConfigReader, for kind 1 the AdDetailDao, and for kind 3 the
     * ContactDao whose database and insert adapter are used.
     */
    public final Object argument;

    /**
     * Stores the values as given, with no null check. Casting null succeeds, so a null owner or
     * argument only fails at the first dereference inside call, for example reading a field of a
     * null DAO.
     */
    public QueryTask(final int kind, final Object owner, final Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Returns the job's result as a plain Object, so callers cast it themselves. Kinds 0 and 10
     * give one entity or null, kind 12 gives a String or null, and the other kinds give a List.
     * Exceptions from the casts, the cursor or the mapping leave call unchanged, after the finally
     * block has closed the cursor.
     */
    @Override
    public Object call() {
        // Kinds 0 to 4 and 8 to 12 each have their own case: the queries of the app's databases.
        // Every other value, negative ones included, is refused.
        switch (this.kind) {
            // Listed first but reached only when no case label matches, so an unknown kind fails
            // here before owner or argument is touched.
            default: {
                throw new IllegalArgumentException("Unknown query kind " + this.kind);
            }
            // Reads at most one Maps row. Only the cursor's first row is used, later rows are
            // ignored, and an empty result gives null.
            case 0: {
                final Cursor cursor = CollectionUtils.query((GeoDb_Impl)((AdDetailContract)this.owner).database, (RoomSQLiteQuery)this.argument, false);
                try {
                    // Column positions are resolved by name once, before any row is read, so the
                    // mapping does not depend on the order of columns in the query.
                    final int idColumn = AppUtils.getColumnIndexOrThrow(cursor, "idCartina");
                    final int versionColumn = AppUtils.getColumnIndexOrThrow(cursor, "version");
                    final int typeColumn = AppUtils.getColumnIndexOrThrow(cursor, "type");
                    final int disabledColumn = AppUtils.getColumnIndexOrThrow(cursor, "disabled");
                    Maps result;
                    if (cursor.moveToFirst()) {
                        final Maps maps = new Maps();
                        maps.setId(cursor.getLong(idColumn));
                        // Nullable columns are tested with isNull first, so a SQL NULL stays a
                        // Java null instead of going through a typed getter.
                        String version = null;
                        if (cursor.isNull(versionColumn)) {
                            version = null;
                        }
                        else {
                            version = cursor.getString(versionColumn);
                        }
                        maps.setVersion(version);
                        String type;
                        if (cursor.isNull(typeColumn)) {
                            type = null;
                        }
                        else {
                            type = cursor.getString(typeColumn);
                        }
                        maps.setType(type);
                        // disabled is stored as an integer and becomes a three-state Boolean. NULL
                        // gives null, 0 gives false and any other value gives true, so a stored 2
                        // reads as disabled.
                        Integer disabledValue;
                        if (cursor.isNull(disabledColumn)) {
                            disabledValue = null;
                        }
                        else {
                            disabledValue = cursor.getInt(disabledColumn);
                        }
                        Boolean disabled = null;
                        if (disabledValue != null) {
                            disabled = (disabledValue != 0);
                        }
                        maps.setDisabled(disabled);
                        result = maps;
                    }
                    else {
                        result = null;
                    }
                    return result;
                }
                finally {
                    // Runs on both the normal return and an exception, closing the cursor and then
                    // handing the RoomSQLiteQuery back to Room. After this, the same task's query
                    // is released and should not be run again for this kind.
                    cursor.close();
                    ((RoomSQLiteQuery)this.argument).release();
                }
            }
            // Here the roles are swapped: owner is the query and argument is the AdDetailDao. That
            // DAO supplies both the database and readAdDetail, which turns the current row into
            // one entry.
            case 1: {
                final Cursor cursor = CollectionUtils.query(((AdDetailDao)this.argument).getDatabase(), (RemoteConfigReader)this.owner, false);
                try {
                    // getCount only sizes the list up front. The cursor starts before the first
                    // row, so moveToNext visits every row in order, and a result with no rows
                    // gives an empty list.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(((AdDetailDao)this.argument).readAdDetail(cursor));
                    }
                    return list;
                }
                finally {
                    // Only the cursor is closed here; the owner query is not released by this
                    // class.
                    cursor.close();
                }
            }
            // Builds one ContactEntity per row. ad_id and user_id are read as plain longs,
            // thread_id may be null, and the start date must convert to a non-null Date.
            case 2: {
                final Cursor cursor = CollectionUtils.query(((ContactDao)this.owner).db, (RoomSQLiteQuery)this.argument, false);
                try {
                    final int adIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "ad_id");
                    final int threadIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "thread_id");
                    final int startChatDateColumn = AppUtils.getColumnIndexOrThrow(cursor, "start_chat_date");
                    final int userIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "user_id");
                    final ArrayList contacts = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long adId = cursor.getLong(adIdColumn);
                        final boolean threadIdNull = cursor.isNull(threadIdColumn);
                        String threadId = null;
                        if (!threadIdNull) {
                            threadId = cursor.getString(threadIdColumn);
                        }
                        // A NULL start_chat_date leaves the timestamp null, and that null is what
                        // gets passed to AnalyticsUtils.toDate.
                        final Long noTimestamp = null;
                        Long startTimestamp;
                        if (cursor.isNull(startChatDateColumn)) {
                            startTimestamp = noTimestamp;
                        }
                        else {
                            startTimestamp = cursor.getLong(startChatDateColumn);
                        }
                        final Date date = AnalyticsUtils.toDate(startTimestamp);
                        // If any row's timestamp converts to null, the whole call fails with
                        // IllegalStateException. Rows already read are dropped because the list is
                        // never returned, while the finally block still closes the cursor.
                        if (date == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final long userId = cursor.getLong(userIdColumn);
                        // The constructor takes ad id, thread id, start date and user id in that
                        // positional order.
                        contacts.add(new ContactEntity(adId, threadId, date, userId));
                    }
                    return contacts;
                }
                finally {
                    // The query is not released here for this kind; finalize releases it when the
                    // task is collected.
                    cursor.close();
                }
            }
            // Inserts the list held in owner through the DAO's insert adapter inside one
            // transaction, and returns the list the adapter produces.
            case 3: {
                final ContactDao contactDao = (ContactDao)this.argument;
                final RoomDatabase database = contactDao.db;
                // Each beginTransaction must be paired with endTransaction, and the finally block
                // guarantees that pairing even when the insert throws.
                database.beginTransaction();
                try {
                    final List inserted = contactDao.insertAdapter.insertAndReturnIdsList((ArrayList)this.owner);
                    // Marks the transaction successful only after the insert has returned. If the
                    // insert throws, this line is skipped, endTransaction closes the transaction
                    // unmarked, and Room rolls back the whole batch instead of keeping some rows.
                    database.setTransactionSuccessful();
                    return inserted;
                }
                finally {
                    database.endTransaction();
                }
            }
            // Maps every row to a Province. The database comes from the holder's target field,
            // cast to GeoDb_Impl.
            case 4: {
                final Cursor cursor = CollectionUtils.query((GeoDb_Impl)((MixedDataHolder)this.owner).target, (RoomSQLiteQuery)this.argument, false);
                try {
                    final int idColumn = AppUtils.getColumnIndexOrThrow(cursor, "fkProvincia");
                    final int nameColumn = AppUtils.getColumnIndexOrThrow(cursor, "nome");
                    final int regionColumn = AppUtils.getColumnIndexOrThrow(cursor, "fkRegione");
                    final int activeMaskColumn = AppUtils.getColumnIndexOrThrow(cursor, "active_mask");
                    final int disabledColumn = AppUtils.getColumnIndexOrThrow(cursor, "disabled");
                    final int i18nColumn = AppUtils.getColumnIndexOrThrow(cursor, "i18n");
                    // The list is sized from getCount, and a cursor with no rows gives an empty
                    // list rather than null.
                    final ArrayList provinces = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Province province = new Province();
                        // Only i18n gets a NULL check in this case; id, name, region and
                        // active_mask go straight to their typed getters.
                        province.setId(cursor.getString(idColumn));
                        province.setName(cursor.getString(nameColumn));
                        province.setRegionId(cursor.getString(regionColumn));
                        province.setActiveMask(cursor.getInt(activeMaskColumn));
                        // disabled is reduced to a plain boolean here, not a three-state one: 0
                        // gives false and any other value gives true.
                        province.setDisabled((cursor.getInt(disabledColumn) != 0));
                        String i18n;
                        if (cursor.isNull(i18nColumn)) {
                            i18n = null;
                        }
                        else {
                            i18n = cursor.getString(i18nColumn);
                        }
                        province.setI18n(i18n);
                        provinces.add(province);
                    }
                    return provinces;
                }
                finally {
                    // Releases the RoomSQLiteQuery together with closing the cursor, just as kinds
                    // 0, 8 and 12 do.
                    cursor.close();
                    ((RoomSQLiteQuery)this.argument).release();
                }
            }
            // Maps every row to a City using ten columns looked up by name, with the database
            // taken from the helper's getDatabase.
            case 8: {
                final Cursor cursor = CollectionUtils.query((GeoDb_Impl)((SharedHelper)this.owner).getDatabase(), (RoomSQLiteQuery)this.argument, false);
                try {
                    final int idColumn = AppUtils.getColumnIndexOrThrow(cursor, "idComune");
                    final int nameColumn = AppUtils.getColumnIndexOrThrow(cursor, "nome");
                    final int provinceColumn = AppUtils.getColumnIndexOrThrow(cursor, "fkProvincia");
                    final int zoneCountColumn = AppUtils.getColumnIndexOrThrow(cursor, "numzone");
                    final int macrozoneTypeColumn = AppUtils.getColumnIndexOrThrow(cursor, "fkTipoMacrozoneComune");
                    final int capitalColumn = AppUtils.getColumnIndexOrThrow(cursor, "capoluogo");
                    final int disabledColumn = AppUtils.getColumnIndexOrThrow(cursor, "disabled");
                    final int activeMaskColumn = AppUtils.getColumnIndexOrThrow(cursor, "active_mask");
                    final int i18nColumn = AppUtils.getColumnIndexOrThrow(cursor, "i18n");
                    final int orderColumn = AppUtils.getColumnIndexOrThrow(cursor, "order_field");
                    final ArrayList cities = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final City city = new City();
                        city.setId(cursor.getLong(idColumn));
                        city.setName(cursor.getString(nameColumn));
                        city.setProvinceId(cursor.getString(provinceColumn));
                        city.setZoneCount(cursor.getInt(zoneCountColumn));
                        // The macrozone type is kept as an Integer, so a NULL column stays null
                        // and can be told apart from a stored 0.
                        Integer macrozoneType;
                        if (cursor.isNull(macrozoneTypeColumn)) {
                            macrozoneType = null;
                        }
                        else {
                            macrozoneType = cursor.getInt(macrozoneTypeColumn);
                        }
                        city.setMacrozoneType(macrozoneType);
                        // capoluogo is passed on as a raw int, while disabled below is reduced to
                        // a boolean, with 0 giving false and any other value true.
                        city.setCapital(cursor.getInt(capitalColumn));
                        city.setDisabled((cursor.getInt(disabledColumn) != 0));
                        city.setActiveMask(cursor.getInt(activeMaskColumn));
                        String i18n;
                        if (cursor.isNull(i18nColumn)) {
                            i18n = null;
                        }
                        else {
                            i18n = cursor.getString(i18nColumn);
                        }
                        city.setI18n(i18n);
                        // order_field is read without a NULL check and stored as an int.
                        city.setOrder(cursor.getInt(orderColumn));
                        cities.add(city);
                    }
                    return cities;
                }
                finally {
                    // Closes the cursor and releases the query on every exit from this case.
                    cursor.close();
                    ((RoomSQLiteQuery)this.argument).release();
                }
            }
            // Maps each row to a Search using 23 columns, and writes most values straight into the
            // entity's public fields rather than through setters.
            case 9: {
                final Cursor cursor = CollectionUtils.query(((SearchDao)this.owner).database, (RoomSQLiteQuery)this.argument, false);
                try {
                    final int idColumn = AppUtils.getColumnIndexOrThrow(cursor, "_id");
                    final int creationColumn = AppUtils.getColumnIndexOrThrow(cursor, "creation_timestamp");
                    final int hashColumn = AppUtils.getColumnIndexOrThrow(cursor, "filters_hash_code");
                    final int localChangesColumn = AppUtils.getColumnIndexOrThrow(cursor, "has_local_changes");
                    final int modificationColumn = AppUtils.getColumnIndexOrThrow(cursor, "lastmodification_timestamp");
                    final int lastViewColumn = AppUtils.getColumnIndexOrThrow(cursor, "lastview_timestamp");
                    final int nameColumn = AppUtils.getColumnIndexOrThrow(cursor, "name");
                    final int viewsColumn = AppUtils.getColumnIndexOrThrow(cursor, "numviews");
                    final int remoteIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "remote_id");
                    final int statusColumn = AppUtils.getColumnIndexOrThrow(cursor, "status");
                    final int versionColumn = AppUtils.getColumnIndexOrThrow(cursor, "version");
                    final int userIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "user_id");
                    final int filtersColumn = AppUtils.getColumnIndexOrThrow(cursor, "filters");
                    final int lastReceivedColumn = AppUtils.getColumnIndexOrThrow(cursor, "lastReceivedPushTimestamp");
                    final int lastInteractionColumn = AppUtils.getColumnIndexOrThrow(cursor, "lastInteractionPushTimestamp");
                    final int pushColumn = AppUtils.getColumnIndexOrThrow(cursor, "isPushEnabled");
                    final int emailColumn = AppUtils.getColumnIndexOrThrow(cursor, "isEmailEnabled");
                    final int immediatePushColumn = AppUtils.getColumnIndexOrThrow(cursor, "isImmediatePushEnabled");
                    final int dailyPushColumn = AppUtils.getColumnIndexOrThrow(cursor, "isDailyPushEnabled");
                    final int newAdsColumn = AppUtils.getColumnIndexOrThrow(cursor, "totNewAds");
                    final int notificationsColumn = AppUtils.getColumnIndexOrThrow(cursor, "notificationTimestamps");
                    final int activeSearchColumn = AppUtils.getColumnIndexOrThrow(cursor, "isActiveSearchEnabled");
                    final int pushIdsColumn = AppUtils.getColumnIndexOrThrow(cursor, "pushIds");
                    final ArrayList searches = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Search search = new Search();
                        // The id goes through an Object local and is cast to Long, so a NULL _id
                        // leaves search._id null instead of 0.
                        Object id;
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getLong(idColumn);
                        }
                        search._id = (Long)id;
                        Object creation;
                        if (cursor.isNull(creationColumn)) {
                            creation = null;
                        }
                        else {
                            creation = cursor.getLong(creationColumn);
                        }
                        // Creation and last-view times are read as longs and converted by
                        // AnalyticsUtils.toDate. A NULL column passes null to that conversion.
                        search.creation_timestamp = AnalyticsUtils.toDate((Long)creation);
                        String filters_hash_code;
                        if (cursor.isNull(hashColumn)) {
                            filters_hash_code = null;
                        }
                        else {
                            filters_hash_code = cursor.getString(hashColumn);
                        }
                        search.filters_hash_code = filters_hash_code;
                        Integer localChanges;
                        if (cursor.isNull(localChangesColumn)) {
                            localChanges = null;
                        }
                        else {
                            localChanges = cursor.getInt(localChangesColumn);
                        }
                        // has_local_changes is three-state: NULL gives null, 0 gives false, and a
                        // stored 1 gives true.
                        Boolean has_local_changes = null;
                        if (localChanges != null) {
                            has_local_changes = (localChanges != 0);
                        }
                        search.has_local_changes = has_local_changes;
                        if (cursor.isNull(modificationColumn)) {
                            search.lastmodification_timestamp = null;
                        }
                        else {
                            search.lastmodification_timestamp = cursor.getInt(modificationColumn);
                        }
                        Object lastView;
                        if (cursor.isNull(lastViewColumn)) {
                            lastView = null;
                        }
                        else {
                            lastView = cursor.getLong(lastViewColumn);
                        }
                        search.lastview_timestamp = AnalyticsUtils.toDate((Long)lastView);
                        if (cursor.isNull(nameColumn)) {
                            search.name = null;
                        }
                        else {
                            search.name = cursor.getString(nameColumn);
                        }
                        if (cursor.isNull(viewsColumn)) {
                            search.numviews = null;
                        }
                        else {
                            search.numviews = cursor.getInt(viewsColumn);
                        }
                        if (cursor.isNull(remoteIdColumn)) {
                            search.remote_id = null;
                        }
                        else {
                            search.remote_id = cursor.getString(remoteIdColumn);
                        }
                        if (cursor.isNull(statusColumn)) {
                            search.status = null;
                        }
                        else {
                            search.status = cursor.getInt(statusColumn);
                        }
                        String version;
                        if (cursor.isNull(versionColumn)) {
                            version = null;
                        }
                        else {
                            version = cursor.getString(versionColumn);
                        }
                        search.version = version;
                        if (cursor.isNull(userIdColumn)) {
                            search.user_id = null;
                        }
                        else {
                            search.user_id = cursor.getLong(userIdColumn);
                        }
                        String filters;
                        if (cursor.isNull(filtersColumn)) {
                            filters = null;
                        }
                        else {
                            filters = cursor.getString(filtersColumn);
                        }
                        // filters is stored as text and turned into a map by
                        // AnalyticsUtils.parseMap. A NULL column passes null to it.
                        search.filters = AnalyticsUtils.parseMap(filters);
                        if (cursor.isNull(lastReceivedColumn)) {
                            search.lastReceivedPushTimestamp = null;
                        }
                        else {
                            search.lastReceivedPushTimestamp = cursor.getLong(lastReceivedColumn);
                        }
                        if (cursor.isNull(lastInteractionColumn)) {
                            search.lastInteractionPushTimestamp = null;
                        }
                        else {
                            search.lastInteractionPushTimestamp = cursor.getLong(lastInteractionColumn);
                        }
                        // These four switches and totNewAds have no NULL check; each switch
                        // becomes true for any non-zero value.
                        search.isPushEnabled = (cursor.getInt(pushColumn) != 0);
                        search.isEmailEnabled = (cursor.getInt(emailColumn) != 0);
                        search.isImmediatePushEnabled = (cursor.getInt(immediatePushColumn) != 0);
                        search.isDailyPushEnabled = (cursor.getInt(dailyPushColumn) != 0);
                        search.totNewAds = cursor.getInt(newAdsColumn);
                        String notificationTimestamps;
                        if (cursor.isNull(notificationsColumn)) {
                            notificationTimestamps = null;
                        }
                        else {
                            notificationTimestamps = cursor.getString(notificationsColumn);
                        }
                        search.notificationTimestamps = notificationTimestamps;
                        Integer activeSearch;
                        if (cursor.isNull(activeSearchColumn)) {
                            activeSearch = null;
                        }
                        else {
                            activeSearch = cursor.getInt(activeSearchColumn);
                        }
                        // isActiveSearchEnabled stays three-state like has_local_changes, so a
                        // NULL column is kept as null rather than false.
                        Boolean isActiveSearchEnabled = null;
                        if (activeSearch != null) {
                            isActiveSearchEnabled = (activeSearch != 0);
                        }
                        search.isActiveSearchEnabled = isActiveSearchEnabled;
                        String pushIds;
                        if (cursor.isNull(pushIdsColumn)) {
                            pushIds = null;
                        }
                        else {
                            pushIds = cursor.getString(pushIdsColumn);
                        }
                        search.pushIds = pushIds;
                        searches.add(search);
                    }
                    return searches;
                }
                finally {
                    // The query is not released here; finalize does that for this kind.
                    cursor.close();
                }
            }
            // Reads a single User from the first row. Any further rows are ignored and an empty
            // cursor gives null. All 18 column indexes are resolved before the cursor moves.
            case 10: {
                final Cursor cursor = CollectionUtils.query(((UserDao)this.owner).database, (RoomSQLiteQuery)this.argument, false);
                try {
                    final int idColumn = AppUtils.getColumnIndexOrThrow(cursor, "_id");
                    final int nameColumn = AppUtils.getColumnIndexOrThrow(cursor, "name");
                    final int surnameColumn = AppUtils.getColumnIndexOrThrow(cursor, "surname");
                    final int anonymousColumn = AppUtils.getColumnIndexOrThrow(cursor, "is_anonymous");
                    final int currentColumn = AppUtils.getColumnIndexOrThrow(cursor, "is_current");
                    final int passtokenColumn = AppUtils.getColumnIndexOrThrow(cursor, "passtoken");
                    final int phoneColumn = AppUtils.getColumnIndexOrThrow(cursor, "phone");
                    final int usernameColumn = AppUtils.getColumnIndexOrThrow(cursor, "username");
                    final int currencyColumn = AppUtils.getColumnIndexOrThrow(cursor, "currency");
                    final int languageColumn = AppUtils.getColumnIndexOrThrow(cursor, "language");
                    final int measureColumn = AppUtils.getColumnIndexOrThrow(cursor, "measure");
                    final int emailColumn = AppUtils.getColumnIndexOrThrow(cursor, "email");
                    final int countryColumn = AppUtils.getColumnIndexOrThrow(cursor, "country");
                    final int agentIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "agentId");
                    final int uuidColumn = AppUtils.getColumnIndexOrThrow(cursor, "uuid");
                    final int tokenColumn = AppUtils.getColumnIndexOrThrow(cursor, "token");
                    final int refreshTokenColumn = AppUtils.getColumnIndexOrThrow(cursor, "refreshToken");
                    final int valuationsColumn = AppUtils.getColumnIndexOrThrow(cursor, "propertyValuationsCount");
                    User user;
                    if (cursor.moveToFirst()) {
                        user = new User();
                        if (cursor.isNull(idColumn)) {
                            user.setId(null);
                        }
                        else {
                            user.setId(cursor.getLong(idColumn));
                        }
                        if (cursor.isNull(nameColumn)) {
                            user.setName(null);
                        }
                        else {
                            user.setName(cursor.getString(nameColumn));
                        }
                        if (cursor.isNull(surnameColumn)) {
                            user.setSurname(null);
                        }
                        else {
                            user.setSurname(cursor.getString(surnameColumn));
                        }
                        // is_anonymous and is_current follow the same three-state rule: NULL gives
                        // null, 0 false, anything else true. They are written to the entity's
                        // fields directly, as username is, while the other columns go through
                        // setters.
                        Integer anonymous;
                        if (cursor.isNull(anonymousColumn)) {
                            anonymous = null;
                        }
                        else {
                            anonymous = cursor.getInt(anonymousColumn);
                        }
                        Boolean is_anonymous = null;
                        if (anonymous != null) {
                            is_anonymous = (anonymous != 0);
                        }
                        user.is_anonymous = is_anonymous;
                        Integer current;
                        if (cursor.isNull(currentColumn)) {
                            current = null;
                        }
                        else {
                            current = cursor.getInt(currentColumn);
                        }
                        Boolean is_current = null;
                        if (current != null) {
                            is_current = (current != 0);
                        }
                        user.is_current = is_current;
                        if (cursor.isNull(passtokenColumn)) {
                            user.setPasstoken(null);
                        }
                        else {
                            user.setPasstoken(cursor.getString(passtokenColumn));
                        }
                        if (cursor.isNull(phoneColumn)) {
                            user.setPhone(null);
                        }
                        else {
                            user.setPhone(cursor.getString(phoneColumn));
                        }
                        if (cursor.isNull(usernameColumn)) {
                            user.username = null;
                        }
                        else {
                            user.username = cursor.getString(usernameColumn);
                        }
                        if (cursor.isNull(currencyColumn)) {
                            user.setCurrency(null);
                        }
                        else {
                            user.setCurrency(cursor.getString(currencyColumn));
                        }
                        if (cursor.isNull(languageColumn)) {
                            user.setLanguage(null);
                        }
                        else {
                            user.setLanguage(cursor.getString(languageColumn));
                        }
                        if (cursor.isNull(measureColumn)) {
                            user.setMeasure(null);
                        }
                        else {
                            user.setMeasure(cursor.getString(measureColumn));
                        }
                        if (cursor.isNull(emailColumn)) {
                            user.setEmail(null);
                        }
                        else {
                            user.setEmail(cursor.getString(emailColumn));
                        }
                        if (cursor.isNull(countryColumn)) {
                            user.setCountry(null);
                        }
                        else {
                            user.setCountry(cursor.getString(countryColumn));
                        }
                        if (cursor.isNull(agentIdColumn)) {
                            user.setAgentId(null);
                        }
                        else {
                            // agentId is read as a long and kept boxed, so a NULL column gives a
                            // null agent id rather than 0.
                            user.setAgentId(cursor.getLong(agentIdColumn));
                        }
                        if (cursor.isNull(uuidColumn)) {
                            user.setUuid(null);
                        }
                        else {
                            user.setUuid(cursor.getString(uuidColumn));
                        }
                        if (cursor.isNull(tokenColumn)) {
                            user.setToken(null);
                        }
                        else {
                            user.setToken(cursor.getString(tokenColumn));
                        }
                        if (cursor.isNull(refreshTokenColumn)) {
                            user.setRefreshToken(null);
                        }
                        else {
                            user.setRefreshToken(cursor.getString(refreshTokenColumn));
                        }
                        if (cursor.isNull(valuationsColumn)) {
                            user.setPropertyValuationsCount(null);
                        }
                        else {
                            user.setPropertyValuationsCount(cursor.getInt(valuationsColumn));
                        }
                    }
                    else {
                        user = null;
                    }
                    return user;
                }
                finally {
                    // The cursor is closed but the query is left for finalize to release.
                    cursor.close();
                }
            }
            // Runs the argument query, typed RemoteConfigReader, on the database in the holder's
            // first field. It builds one ZoneAndMicrozone per row, in cursor order.
            case 11: {
                final Cursor cursor = CollectionUtils.query((GeoDb_Impl)((ObjectHolder)this.owner).first, (RemoteConfigReader)this.argument, false);
                try {
                    // Columns may be missing from the projection; absent ones fall back to defaults
                    final int cityIdColumn = AppUtils.getColumnIndex(cursor, "idComune");
                    final int zoneNameColumn = AppUtils.getColumnIndex(cursor, "zoneName");
                    final int zoneIdColumn = AppUtils.getColumnIndex(cursor, "idZone");
                    final int zoneDisabledColumn = AppUtils.getColumnIndex(cursor, "isZoneDisabled");
                    final int zoneI18nColumn = AppUtils.getColumnIndex(cursor, "zoneI18n");
                    final int zoneActiveMaskColumn = AppUtils.getColumnIndex(cursor, "zoneActiveMask");
                    final int microzoneIdColumn = AppUtils.getColumnIndex(cursor, "idMicrozone");
                    final int microzoneNameColumn = AppUtils.getColumnIndex(cursor, "microzoneName");
                    final int microzoneDisabledColumn = AppUtils.getColumnIndex(cursor, "isMicrozoneDisabled");
                    final int microzoneI18nColumn = AppUtils.getColumnIndex(cursor, "microzoneI18n");
                    final int microzoneActiveMaskColumn = AppUtils.getColumnIndex(cursor, "microzoneActiveMask");
                    final int geotoolsColumn = AppUtils.getColumnIndex(cursor, "microzoneGeotools");
                    final ArrayList zones = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long cityId;
                        // When a numeric column is absent it defaults to 0, and an absent boolean
                        // defaults to false. A column that is present is read without a NULL
                        // check, so only the string fields can come back null.
                        if (cityIdColumn == -1) {
                            cityId = 0L;
                        }
                        else {
                            cityId = cursor.getLong(cityIdColumn);
                        }
                        String zoneName;
                        // A string is null both when its column is absent and when the row holds
                        // NULL. The -1 test comes first, so isNull is never called with a missing
                        // index.
                        if (zoneNameColumn == -1 || cursor.isNull(zoneNameColumn)) {
                            zoneName = null;
                        }
                        else {
                            zoneName = cursor.getString(zoneNameColumn);
                        }
                        long zoneId;
                        if (zoneIdColumn == -1) {
                            zoneId = 0L;
                        }
                        else {
                            zoneId = cursor.getLong(zoneIdColumn);
                        }
                        boolean zoneDisabled;
                        if (zoneDisabledColumn == -1) {
                            zoneDisabled = false;
                        }
                        else {
                            zoneDisabled = (cursor.getInt(zoneDisabledColumn) != 0);
                        }
                        String zoneI18n;
                        if (zoneI18nColumn == -1 || cursor.isNull(zoneI18nColumn)) {
                            zoneI18n = null;
                        }
                        else {
                            zoneI18n = cursor.getString(zoneI18nColumn);
                        }
                        int zoneActiveMask;
                        if (zoneActiveMaskColumn == -1) {
                            zoneActiveMask = 0;
                        }
                        else {
                            zoneActiveMask = cursor.getInt(zoneActiveMaskColumn);
                        }
                        long microzoneId;
                        if (microzoneIdColumn == -1) {
                            microzoneId = 0L;
                        }
                        else {
                            microzoneId = cursor.getLong(microzoneIdColumn);
                        }
                        String microzoneName;
                        if (microzoneNameColumn == -1 || cursor.isNull(microzoneNameColumn)) {
                            microzoneName = null;
                        }
                        else {
                            microzoneName = cursor.getString(microzoneNameColumn);
                        }
                        // The labelled block leaves microzoneDisabled true only when the column
                        // exists and holds a non-zero value; every other path falls through to
                        // false. With the column present and a value of 3 the break keeps true,
                        // while a value of 0 or an absent column stores false.
                        boolean microzoneDisabled = false;
                        readMicrozoneDisabled: {
                            if (microzoneDisabledColumn != -1) {
                                if (cursor.getInt(microzoneDisabledColumn) != 0) {
                                    microzoneDisabled = true;
                                    break readMicrozoneDisabled;
                                }
                            }
                            microzoneDisabled = false;
                        }
                        String microzoneI18n;
                        if (microzoneI18nColumn == -1 || cursor.isNull(microzoneI18nColumn)) {
                            microzoneI18n = null;
                        }
                        else {
                            microzoneI18n = cursor.getString(microzoneI18nColumn);
                        }
                        int microzoneActiveMask;
                        if (microzoneActiveMaskColumn == -1) {
                            microzoneActiveMask = 0;
                        }
                        else {
                            microzoneActiveMask = cursor.getInt(microzoneActiveMaskColumn);
                        }
                        int geotools;
                        if (geotoolsColumn == -1) {
                            geotools = 0;
                        }
                        else {
                            geotools = cursor.getInt(geotoolsColumn);
                        }
                        // The twelve values go to the constructor in this positional order, so a
                        // change in the order of ZoneAndMicrozone's parameters has to be mirrored
                        // here.
                        zones.add(new ZoneAndMicrozone(cityId, zoneName, zoneId, zoneDisabled, zoneI18n, zoneActiveMask, microzoneId, microzoneName, microzoneDisabled, microzoneI18n, microzoneActiveMask, geotools));
                    }
                    // The cast only retypes the raw list for the return; no element is checked or
                    // copied.
                    final List<ZoneAndMicrozone> result = (List<ZoneAndMicrozone>)zones;
                    return result;
                }
                finally {
                    cursor.close();
                }
            }
            // Returns the first column of the first row as a String. The result is null when there
            // are no rows or when that value is SQL NULL, and any other rows or columns are
            // ignored.
            case 12: {
                final Cursor cursor = CollectionUtils.query((GeoDb_Impl)((MultiTypeHolder)this.owner).getTarget(), (RoomSQLiteQuery)this.argument, false);
                try {
                    String value;
                    // moveToFirst is tested before isNull, so column 0 is only read when a row
                    // exists.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        value = cursor.getString(0);
                    }
                    else {
                        value = null;
                    }
                    return value;
                }
                finally {
                    // The cursor is closed and then the query is released, on both the return and
                    // the exception paths.
                    cursor.close();
                    ((RoomSQLiteQuery)this.argument).release();
                }
            }
        }
    }

    /**
     * For kinds 2, 9 and 10, whose call does not release the query, this hands the RoomSQLiteQuery
     * back; every other kind only runs the inherited finalize. Because the garbage collector
     * decides when this runs, those queries stay held for as long as the task is reachable. Any
     * exception thrown here, a failed cast included, is ignored by the finalizer.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            default: {
                super.finalize();
                return;
            }
            case 2:
            case 9:
            case 10: {
                ((RoomSQLiteQuery)this.argument).release();
            }
        }
    }

    // Same as the main constructor, but takes the argument before the owner
    public QueryTask(final int kind, final Object argument, final Object owner, final boolean argumentFirst) {
        // Fills the same three fields in the same roles as the main constructor, so call and
        // finalize treat a task built either way alike.
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
    }
}
