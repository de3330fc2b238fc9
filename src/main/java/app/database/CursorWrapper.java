/*
 * Wraps an Android Cursor so that values read through the typed getters pass through
 * StringCipher.decrypt first. This matches rows written with ValuesBuilder, which stores every
 * value as a string that may be encrypted. Navigation, metadata, observer and lifecycle calls go
 * straight to the wrapped cursor, as do getBlob, isNull and getType. Numeric getters read the
 * column as a string, decrypt it and parse it, falling back to zero on any failure. Closing the
 * wrapper closes the underlying cursor.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import app.crypto.StringCipher;

/**
 * simple wrapper for cursor to decrypt data if they were encrypted while inserting/updating
 */
public class CursorWrapper implements Cursor {

    /**
     * The cursor every call is forwarded to; reads use its current position, so callers still move
     * it before reading.
     */
    public final Cursor cursor;

    /**
     * basic constructor
     *
     * @param c the wrapped cursor
     */
    public CursorWrapper(Cursor c) {
        this.cursor = c;
    }

    @Override
    public void close() {
        cursor.close();
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        // Copies the raw stored characters, so an encrypted column comes out undecrypted here,
        // unlike getString.
        cursor.copyStringToBuffer(columnIndex, buffer);
    }

    @Override
    public void deactivate() {
        cursor.deactivate();
    }

    // decrypted getter methods

    @Override
    public byte[] getBlob(int idx) {
        return cursor.getBlob(idx); //no need to decrypt
    }

    @Override
    public int getColumnCount() {
        return cursor.getColumnCount();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return cursor.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        return cursor.getColumnIndexOrThrow(columnName);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return cursor.getColumnName(columnIndex);
    }

    @Override
    public String[] getColumnNames() {
        return cursor.getColumnNames();
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public double getDouble(int idx) {
        // Reads the column as text rather than as a double, because values are stored as strings
        // and may be encrypted. For example, if decryption yields "2.5" the result is 2.5, while a
        // null result or "abc" gives 0.0.
        String decrypted = StringCipher.decrypt(cursor.getString(idx), 2);

        // A null decryption result and an unparseable string both end at 0.0, so a missing value
        // cannot be told apart from a stored zero.
        if (decrypted != null) {
            try {
                return Double.parseDouble(decrypted);
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }

        return 0.0;
    }

    @Override
    public Bundle getExtras() {
        return cursor.getExtras();
    }

    @Override
    public float getFloat(int idx) {
        // Follows the same decrypt-then-parse path as getDouble, returning 0 for null or
        // unparseable text.
        String decrypted = StringCipher.decrypt(cursor.getString(idx), 2);
        if (decrypted != null) {
            try {
                return Float.parseFloat(decrypted);
            } catch (NumberFormatException e) {
                return 0f;
            }
        }

        return 0;
    }

    @Override
    public int getInt(int idx) {
        // Integer.parseInt rejects text outside the int range, so a stored value such as
        // "3000000000" returns 0 rather than a wrapped number.
        String decrypted = StringCipher.decrypt(cursor.getString(idx), 2);
        if (decrypted != null) {
            try {
                return Integer.parseInt(decrypted);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public long getLong(int idx) {
        // Decrypts, then parses as long with the same zero fallback; "12.0" also gives 0, since
        // parseLong accepts no decimal point.
        String decrypted = StringCipher.decrypt(cursor.getString(idx), 2);
        if (decrypted != null) {
            try {
                return Long.parseLong(decrypted);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    @Override
    public Uri getNotificationUri() {
        return cursor.getNotificationUri();
    }

    @Override
    public int getPosition() {
        return cursor.getPosition();
    }

    @Override
    public short getShort(int idx) {
        // Short.parseShort accepts only -32768 to 32767, so "40000" falls back to 0.
        String decrypted = StringCipher.decrypt(cursor.getString(idx), 2);
        if (decrypted != null) {
            try {
                return Short.parseShort(decrypted);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    public String getString(int idx) {
        // Returns the decrypted text, which may be null; unlike the numeric getters, no fallback
        // is applied here.
        return StringCipher.decrypt(cursor.getString(idx), 2);
    }

    @Override
    public int getType(int columnIndex) {
        // Reports the type of the raw stored value, which the decrypting getters do not change.
        return cursor.getType(columnIndex);
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return cursor.getWantsAllOnMoveCalls();
    }

    @Override
    public boolean isAfterLast() {
        return cursor.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() {
        return cursor.isBeforeFirst();
    }

    @Override
    public boolean isClosed() {
        return cursor.isClosed();
    }

    @Override
    public boolean isFirst() {
        return cursor.isFirst();
    }

    @Override
    public boolean isLast() {
        return cursor.isLast();
    }

    @Override
    public boolean isNull(int columnIndex) {
        // Checks the raw stored value, so it is true only for columns stored as SQL NULL, not for
        // values that decrypt to null.
        return cursor.isNull(columnIndex);
    }

    @Override
    public boolean move(int offset) {
        return cursor.move(offset);
    }

    @Override
    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    @Override
    public boolean moveToLast() {
        return cursor.moveToLast();
    }

    @Override
    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    @Override
    public boolean moveToPosition(int position) {
        return cursor.moveToPosition(position);
    }

    @Override
    public boolean moveToPrevious() {
        return cursor.moveToPrevious();
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        cursor.registerContentObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        cursor.registerDataSetObserver(observer);
    }

    @Override
    public boolean requery() {
        return cursor.requery();
    }

    @Override
    public Bundle respond(Bundle extras) {
        return cursor.respond(extras);
    }

    @Override
    public void setExtras(Bundle extras) {
        cursor.setExtras(extras);
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri) {
        cursor.setNotificationUri(cr, uri);
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        cursor.unregisterContentObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        cursor.unregisterDataSetObserver(observer);
    }

}
