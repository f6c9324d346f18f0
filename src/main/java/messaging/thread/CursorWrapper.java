/*
 * Adapts a Cursor by forwarding every call to the wrapped cursor with unchanged arguments and
 * results, so it can be handed wherever a Cursor or Closeable is expected, including
 * try-with-resources. It keeps no state of its own. Position, column data, extras, observers and
 * the closed flag all live in the wrapped cursor, so moving or closing through the wrapper moves
 * or closes that cursor, and code still holding the inner cursor sees the same changes.
 */
package messaging.thread;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import java.io.Closeable;

public final class CursorWrapper implements Cursor, Closeable {
    public final Cursor cursor;

    /**
     * Stores the cursor as given; a null argument is not rejected here, so the first forwarded
     * call would throw NullPointerException.
     */
    public CursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override // android.database.Cursor, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.cursor.close();
    }

    @Override // android.database.Cursor
    public final void copyStringToBuffer(int i, CharArrayBuffer charArrayBuffer) {
        this.cursor.copyStringToBuffer(i, charArrayBuffer);
    }

    @Override // android.database.Cursor
    public final void deactivate() {
        this.cursor.deactivate();
    }

    @Override // android.database.Cursor
    public final byte[] getBlob(int i) {
        return this.cursor.getBlob(i);
    }

    @Override // android.database.Cursor
    public final int getColumnCount() {
        return this.cursor.getColumnCount();
    }

    @Override // android.database.Cursor
    public final int getColumnIndex(String str) {
        return this.cursor.getColumnIndex(str);
    }

    @Override // android.database.Cursor
    public final int getColumnIndexOrThrow(String str) {
        return this.cursor.getColumnIndexOrThrow(str);
    }

    @Override // android.database.Cursor
    public final String getColumnName(int i) {
        return this.cursor.getColumnName(i);
    }

    @Override // android.database.Cursor
    public final String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }

    @Override // android.database.Cursor
    public final int getCount() {
        return this.cursor.getCount();
    }

    @Override // android.database.Cursor
    public final double getDouble(int i) {
        return this.cursor.getDouble(i);
    }

    @Override // android.database.Cursor
    public final Bundle getExtras() {
        return this.cursor.getExtras();
    }

    @Override // android.database.Cursor
    public final float getFloat(int i) {
        return this.cursor.getFloat(i);
    }

    @Override // android.database.Cursor
    public final int getInt(int i) {
        return this.cursor.getInt(i);
    }

    @Override // android.database.Cursor
    public final long getLong(int i) {
        return this.cursor.getLong(i);
    }

    @Override // android.database.Cursor
    public final Uri getNotificationUri() {
        return this.cursor.getNotificationUri();
    }

    @Override // android.database.Cursor
    public final int getPosition() {
        return this.cursor.getPosition();
    }

    @Override // android.database.Cursor
    public final short getShort(int i) {
        return this.cursor.getShort(i);
    }

    @Override // android.database.Cursor
    public final String getString(int i) {
        return this.cursor.getString(i);
    }

    @Override // android.database.Cursor
    public final int getType(int i) {
        return this.cursor.getType(i);
    }

    @Override // android.database.Cursor
    public final boolean getWantsAllOnMoveCalls() {
        return this.cursor.getWantsAllOnMoveCalls();
    }

    @Override // android.database.Cursor
    public final boolean isAfterLast() {
        return this.cursor.isAfterLast();
    }

    @Override // android.database.Cursor
    public final boolean isBeforeFirst() {
        return this.cursor.isBeforeFirst();
    }

    @Override // android.database.Cursor
    public final boolean isClosed() {
        return this.cursor.isClosed();
    }

    @Override // android.database.Cursor
    public final boolean isFirst() {
        return this.cursor.isFirst();
    }

    @Override // android.database.Cursor
    public final boolean isLast() {
        return this.cursor.isLast();
    }

    @Override // android.database.Cursor
    public final boolean isNull(int i) {
        return this.cursor.isNull(i);
    }

    @Override // android.database.Cursor
    public final boolean move(int i) {
        return this.cursor.move(i);
    }

    @Override // android.database.Cursor
    public final boolean moveToFirst() {
        return this.cursor.moveToFirst();
    }

    @Override // android.database.Cursor
    public final boolean moveToLast() {
        return this.cursor.moveToLast();
    }

    @Override // android.database.Cursor
    public final boolean moveToNext() {
        return this.cursor.moveToNext();
    }

    @Override // android.database.Cursor
    public final boolean moveToPosition(int i) {
        return this.cursor.moveToPosition(i);
    }

    @Override // android.database.Cursor
    public final boolean moveToPrevious() {
        return this.cursor.moveToPrevious();
    }

    @Override // android.database.Cursor
    public final void registerContentObserver(ContentObserver contentObserver) {
        this.cursor.registerContentObserver(contentObserver);
    }

    @Override // android.database.Cursor
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.registerDataSetObserver(dataSetObserver);
    }

    @Override // android.database.Cursor
    public final boolean requery() {
        return this.cursor.requery();
    }

    @Override // android.database.Cursor
    public final Bundle respond(Bundle bundle) {
        return this.cursor.respond(bundle);
    }

    @Override // android.database.Cursor
    public final void setExtras(Bundle bundle) {
        this.cursor.setExtras(bundle);
    }

    @Override // android.database.Cursor
    public final void setNotificationUri(ContentResolver contentResolver, Uri uri) {
        this.cursor.setNotificationUri(contentResolver, uri);
    }

    @Override // android.database.Cursor
    public final void unregisterContentObserver(ContentObserver contentObserver) {
        this.cursor.unregisterContentObserver(contentObserver);
    }

    @Override // android.database.Cursor
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.unregisterDataSetObserver(dataSetObserver);
    }
}
