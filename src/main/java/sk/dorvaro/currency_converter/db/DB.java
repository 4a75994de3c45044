/*
 * Stores currencies and rate history in SQLite through SQLiteOpenHelper. Each public method opens
 * the database, runs the private query and update helpers, often inside one transaction, and
 * closes it again. A rate of "--" marks a currency with no usable rate. Such rows are left out of
 * the visible and available lists, resetRates writes "--" into every unlocked row, and
 * syncCurrencies uses it with the lock flag to find locked rows that need a rate. Sync and reset
 * leave the rates of other locked rows alone, but saveCurrency writes a rate whatever the lock is.
 */
package sk.dorvaro.currency_converter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.api.model.generic.History;
import sk.dorvaro.currency_converter.helper.Prefs;

/**
 * Concrete DB implementation
 */
public class DB extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade apply each step between the stored version and this one.
     */
    private static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "Currencies.db";

    public DB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Writes the flag as the text "1" or "0", which the integer column stores as a number. The
     * lock = ? filters elsewhere bind the same texts. Returns the count of rows changed, which is
     * 0 for an unknown code.
     */
    private int updateLock(SQLiteDatabase db, String currency, boolean lock) {
        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_LOCK, (lock ? "1" : "0"));

        return db.update(
                Contract.Currency.TABLE_NAME,
                values,
                Contract.Currency.COLUMN_CODE + " = ? ",
                new String[]{currency});
    }

    private int updateOrder(SQLiteDatabase db, String currency, int order) {
        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_ORDER, order);

        return db.update(
                Contract.Currency.TABLE_NAME,
                values,
                Contract.Currency.COLUMN_CODE + " = ? ",
                new String[]{currency});
    }

    /**
     * Moves one currency to position order and pushes later rows back. First it selects the rows
     * at or after that position, leaving out the moved code and rows whose rate is "--", sorted by
     * order and then code. Then it gives the moved row order and renumbers the selected rows from
     * order+1. Example: A0 B1 C2 D3, moving D to 1, selects B and C. D becomes 1, B becomes 2 and
     * C becomes 3, giving A0 D1 B2 C3. Rows below order keep their positions.
     */
    private void shiftOrder(SQLiteDatabase db, String code, int order) {
        String selection = Contract.Currency.COLUMN_ORDER + " >= ? " +
                " AND " + Contract.Currency.COLUMN_CODE + " <> ? " +
                " AND " + Contract.Currency.COLUMN_RATE + " <> ? ";
        String[] selectionArgs = {
                order + "",
                code,
                "--"
        };
        // The query runs before the moved row is updated and excludes its code, so the moved row
        // is never renumbered along with the others.
        List<Currency> currencies = queryCurrencies(db, selection, selectionArgs);
        updateOrder(db, code, order);

        int nextOrder = order + 1;
        for (Currency c : currencies) {
            updateOrder(db, c.getCode(), nextOrder);
            nextOrder++;
        }
    }

    /**
     * Unlike updateCurrency, this has no lock condition, so it overwrites the rate of locked rows
     * too.
     */
    private void updateRate(SQLiteDatabase db, String currency, String rate) {

        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_RATE, rate);

        db.update(
                Contract.Currency.TABLE_NAME,
                values,
                Contract.Currency.COLUMN_CODE + " = ? ",
                new String[]{currency});
    }

    /**
     * Refreshes the rate and name only when the row's lock is "0". Locked rows keep both, and
     * order and show are never touched. Returns 0 for a locked or unknown code.
     */
    private int updateCurrency(SQLiteDatabase db, Currency c) {

        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_RATE, c.getRate());
        values.put(Contract.Currency.COLUMN_NAME, c.getName());

        return db.update(
                Contract.Currency.TABLE_NAME,
                values,
                Contract.Currency.COLUMN_CODE + " = ? AND " + Contract.Currency.COLUMN_LOCK + " = ?",
                new String[]{
                        c.getCode(),
                        "0"
                });
    }

    /**
     * Show is written as the integer 1 or 0, matching the "1" that getVisibleCurrencies filters
     * on.
     */
    private int updateShow(SQLiteDatabase db, String currency, boolean show) {
        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_SHOW, (show ? 1 : 0));

        return db.update(
                Contract.Currency.TABLE_NAME,
                values,
                Contract.Currency.COLUMN_CODE + " = ? ",
                new String[]{currency});
    }

    /**
     * Runs a filtered query on the currencies table and maps each row to a Currency, sorted by
     * order and then by code. A null selection returns every row. When no rows match, the result
     * is an empty list, and the cursor is closed in every case.
     */
    private List<Currency> queryCurrencies(SQLiteDatabase db, String selection, String[] selectionArgs) {
        List<Currency> list = new ArrayList<>();

        Cursor cursor = db.query(
                Contract.Currency.TABLE_NAME,
                new String[]{
                        Contract.Currency._ID,
                        Contract.Currency.COLUMN_CODE,
                        Contract.Currency.COLUMN_RATE,
                        Contract.Currency.COLUMN_NAME,
                        Contract.Currency.COLUMN_ORDER,
                        Contract.Currency.COLUMN_SHOW,
                        Contract.Currency.COLUMN_LOCK
                },
                selection,
                selectionArgs,
                null,
                null,
                Contract.Currency.COLUMN_ORDER + " ASC, " + Contract.Currency.COLUMN_CODE + " ASC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Show and lock become true only when the stored integer is exactly 1.
                list.add(new Currency(
                        cursor.getString(cursor.getColumnIndex(Contract.Currency.COLUMN_CODE)),
                        cursor.getString(cursor.getColumnIndex(Contract.Currency.COLUMN_NAME)),
                        cursor.getString(cursor.getColumnIndex(Contract.Currency.COLUMN_RATE)),
                        cursor.getInt(cursor.getColumnIndex(Contract.Currency.COLUMN_ORDER)),
                        cursor.getInt(cursor.getColumnIndex(Contract.Currency.COLUMN_SHOW)) == 1,
                        cursor.getInt(cursor.getColumnIndex(Contract.Currency.COLUMN_LOCK)) == 1
                ));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Maps every stored code to its lock flag. syncCurrencies uses this map to tell known codes
     * from new ones, and uses an empty map to detect the first load. If two rows share a code, the
     * later row in sort order sets the value.
     */
    private HashMap<String, Boolean> queryLockStates(SQLiteDatabase db) {
        HashMap<String, Boolean> map = new HashMap<>();

        Cursor cursor = db.query(
                Contract.Currency.TABLE_NAME,
                new String[]{
                        Contract.Currency.COLUMN_CODE,
                        Contract.Currency.COLUMN_LOCK
                },
                null,
                null,
                null,
                null,
                Contract.Currency.COLUMN_ORDER + " ASC, " + Contract.Currency.COLUMN_CODE + " ASC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String currency = cursor.getString(cursor.getColumnIndex(Contract.Currency.COLUMN_CODE));
                int lock = cursor.getInt(cursor.getColumnIndex(Contract.Currency.COLUMN_LOCK));
                map.put(currency, lock == 1);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return map;
    }

    /**
     * Collects locked rows whose rate is still "--", keyed by code. These are the rows
     * syncCurrencies patches with a fetched rate.
     */
    private HashMap<String, Currency> queryLockedCurrencyMap(SQLiteDatabase db) {
        HashMap<String, Currency> map = new HashMap<>();
        String selection = Contract.Currency.COLUMN_LOCK + " = ? " +
                " AND " + Contract.Currency.COLUMN_RATE + " = ? ";
        String[] selectionArgs = new String[]{"1", "--"};
        List<Currency> lockedPlaceholders = queryCurrencies(db, selection, selectionArgs);
        for (Currency c : lockedPlaceholders) {
            map.put(c.getCode(), c);
        }
        return map;
    }

    /**
     * When called from syncCurrencies, this transaction nests inside the outer one, so nothing
     * commits until the outer transaction ends successfully.
     */
    private void insertCurrencies(SQLiteDatabase db, List<Currency> list) {

        db.beginTransaction();
        for (Currency c : list) {
            insertCurrency(db, c);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Uses only the code, name and rate of c. Every new row gets order 900, is shown and unlocked,
     * so it sorts after the 0..n-1 positions set by updateOrders. _ID is left out, so SQLite
     * assigns it.
     */
    private void insertCurrency(SQLiteDatabase db, Currency c) {

        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_CODE, c.getCode());
        values.put(Contract.Currency.COLUMN_NAME, c.getName());
        values.put(Contract.Currency.COLUMN_RATE, c.getRate());
        values.put(Contract.Currency.COLUMN_ORDER, 900);
        values.put(Contract.Currency.COLUMN_SHOW, 1);
        values.put(Contract.Currency.COLUMN_LOCK, 0);
        db.insert(Contract.Currency.TABLE_NAME, null, values);
    }

    /**
     * A sample whose code and date are already stored breaks the table key, so the row is not
     * inserted and insert returns -1. That result is not checked, so the caller's loop goes on.
     */
    private void insertHistory(SQLiteDatabase db, History history) {

        ContentValues values = new ContentValues();
        values.put(Contract.History.COLUMN_CODE, history.getCode());
        values.put(Contract.History.COLUMN_DATE, history.getDate());
        values.put(Contract.History.COLUMN_RATE, history.getRate());

        db.insert(Contract.History.TABLE_NAME, null, values);
    }

    // Public functions *****************

    public void saveCurrency(Currency c) {

        // Only the rate and the lock flag are written. Name, order and show stay as stored, and
        // both updates commit together.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // The rate is written whatever the stored lock state, so a fixed rate can be fixed anew;
        // the new lock flag is applied afterwards.
        updateRate(db, c.getCode(), c.getRate());
        updateLock(db, c.getCode(), c.isLock());


        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Marks every unlocked currency as having no rate. This drops those rows from
     * getVisibleCurrencies and getAvailableCurrencies until syncCurrencies writes a rate again.
     * Locked rows keep their rate.
     */
    public void resetRates() {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_RATE, "--");

        db.update(
                Contract.Currency.TABLE_NAME,
                values,
                Contract.Currency.COLUMN_LOCK + " = ? ",
                new String[]{"0"});
        db.close();
    }

    public void clearHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all history rows and leaves the currencies table unchanged.
        db.delete(Contract.History.TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Returns shown currencies that have a rate other than "--", leaving out the code Prefs
     * reports as the main currency. The list is sorted by order and then code.
     */
    public List<Currency> getVisibleCurrencies(Context context) {

        String selection = Contract.Currency.COLUMN_SHOW + " = ? " +
                " AND " + Contract.Currency.COLUMN_CODE + " <> ? " +
                " AND " + Contract.Currency.COLUMN_RATE + " <> ? ";
        String[] selectionArgs = {
                "1",
                Prefs.getMainCurrency(context),
                "--"
        };

        SQLiteDatabase db = getReadableDatabase();
        List<Currency> list = queryCurrencies(db, selection, selectionArgs);
        db.close();
        return list;
    }

    /**
     * Unlike getVisibleCurrencies, this includes hidden currencies and the main currency, and
     * drops only rows whose rate is "--".
     */
    public List<Currency> getAvailableCurrencies() {

        String selection = Contract.Currency.COLUMN_RATE + " <> ? ";
        String[] selectionArgs = {
                "--"
        };

        SQLiteDatabase db = getReadableDatabase();
        List<Currency> list = queryCurrencies(db, selection, selectionArgs);
        db.close();
        return list;
    }

    /**
     * Returns samples dated strictly after fromTime, for code, for base, or for either when both
     * are given. The list is sorted by date and then code, so samples of two codes interleave in
     * time. If both codes are null, it returns an empty list without opening the database.
     */
    public ArrayList<History> getHistory(String code, String base, long fromTime) {
        String selection = Contract.History.COLUMN_CODE + " = ?";
        String[] selectionArgs;
        if (code == null && base == null) {
            return new ArrayList<>();
        } else if (code != null && base != null) {
            selection = "(" + Contract.History.COLUMN_CODE + " = ? " +
                    " OR " + Contract.History.COLUMN_CODE + " = ? " + ")";
            selectionArgs = new String[]{code, base};
        } else {
            selectionArgs = code != null ? new String[]{code} : new String[]{base};
        }
        // selection is non-empty in every branch that reaches here, so the date filter is always
        // appended. fromTime is written into the SQL as a number rather than bound as an argument.
        if (selection.length() > 0) {
            selection += " AND " + Contract.History.COLUMN_DATE + " > " + fromTime;
        }
        Log.i("converter_of_currencies", "selection: " + selection);

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<History> list = new ArrayList<>();

        Cursor cursor = db.query(
                Contract.History.TABLE_NAME,
                new String[]{
                        Contract.History.COLUMN_CODE,
                        Contract.History.COLUMN_DATE,
                        Contract.History.COLUMN_RATE,
                },
                selection,
                selectionArgs,
                null,
                null,
                Contract.History.COLUMN_DATE + " ASC, " + Contract.History.COLUMN_CODE + " ASC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(new History(
                        cursor.getString(cursor.getColumnIndex(Contract.History.COLUMN_CODE)),
                        cursor.getLong(cursor.getColumnIndex(Contract.History.COLUMN_DATE)),
                        cursor.getString(cursor.getColumnIndex(Contract.History.COLUMN_RATE))
                ));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return list;
    }

    /**
     * With startLimit true, the dates are sorted descending and the latest one is returned.
     * Otherwise the earliest one is returned. Example: for stored dates 100, 200 and 300, true
     * gives 300 and false gives 100.
     */
    public long getBoundaryDate(String code, boolean startLimit) {
        SQLiteDatabase db = getReadableDatabase();
        // With no history for the code, the result is Long.MIN_VALUE for startLimit true and
        // Long.MAX_VALUE otherwise.
        long defValue = (startLimit ? Long.MIN_VALUE : Long.MAX_VALUE);

        String selectQuery = "SELECT " + Contract.History.COLUMN_DATE +
                " FROM " + Contract.History.TABLE_NAME + " WHERE "
                + Contract.History.COLUMN_CODE + " = ?"
                + " ORDER BY " + Contract.History.COLUMN_DATE
                + (startLimit ? " DESC" : " ASC")
                + " LIMIT 1 ";

        // String.valueOf turns a null code into the text "null", which is then bound as the code
        // to match.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(code)});
        long date = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex(Contract.History.COLUMN_DATE)) : defValue;
        cursor.close();
        db.close();
        return date;
    }

    /**
     * Clears only the show flag, so rate, order and lock are kept, and showCurrency restores the
     * row as it was.
     */
    public void hideCurrency(String code) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        updateShow(db, code, false);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a fresh install, both tables are created at the current version and onUpgrade does
        // not run.
        db.execSQL(Contract.Currency.SQL_CREATE_TABLE);
        db.execSQL(Contract.History.SQL_CREATE_TABLE);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Applies each step from oldVersion+1 up to newVersion in turn. Example: going from 1 to 3
     * adds the lock column and then creates the history table. Versions with no step are only
     * logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int version = oldVersion;
        // The pre-increment skips oldVersion itself, since the database already has that version's
        // schema.
        while (++version <= newVersion) {
            switch (version) {
                case 2: {
                    db.execSQL(Contract.Currency.SQL_ADD_LOCK_COLUMN);
                    break;
                }
                case 3: {
                    db.execSQL(Contract.History.SQL_CREATE_TABLE);
                    break;
                }
                default:
                    break;
            }
            Log.i("converter_of_currencies", "DB upgraded to " + version);
        }
    }

    public void saveHistory(List<History> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // All samples are inserted in one transaction that commits once after the loop. Samples
        // rejected by the code-and-date key are skipped without stopping the batch.
        for (History history : list) {
            insertHistory(db, history);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public boolean isLocked(String code) {
        String selection = Contract.Currency.COLUMN_CODE + " = ? ";
        String[] selectionArgs = {code};

        SQLiteDatabase db = getReadableDatabase();
        List<Currency> list = queryCurrencies(db, selection, selectionArgs);
        db.close();
        // Returns false for an unknown code. If several rows share the code, the first in sort
        // order decides.
        return (list.size() > 0 ? list.get(0).isLock() : false);
    }

    /**
     * Merges a fetched list into the currencies table inside one transaction. On an empty table,
     * every currency is inserted. Otherwise, a known code that is locked with rate "--" gets only
     * its rate, other known codes go through updateCurrency, and unknown codes are inserted.
     * Example: with A unlocked, B locked at "--" and C locked at "5", syncing A B C D updates A's
     * rate and name, sets B's rate, leaves C unchanged and inserts D.
     */
    public void syncCurrencies(List<Currency> list) {

        SQLiteDatabase db = getWritableDatabase();

        // lets start transaction
        db.beginTransaction();

        // Both maps are read inside the transaction and before any write, so the inserts made in
        // the loop do not change them.
        HashMap<String, Boolean> mapLockStates = queryLockStates(db);
        HashMap<String, Currency> mapLockedPlaceholders = queryLockedCurrencyMap(db);

        // Empty table: this is the first loading
        if (mapLockStates.size() == 0) {
            insertCurrencies(db, list);
        } else {
            for (Currency c : list) {
                if (mapLockStates.containsKey(c.getCode())) {
                    if (mapLockedPlaceholders.containsKey(c.getCode())) {
                        // Locked currency still holding the placeholder rate, so its rate gets patched.
                        Log.i("converter_of_currencies", "This currency is broken! " + c.getCode() + ", " + c.getRate());
                        updateRate(db, c.getCode(), c.getRate());
                    } else {
                        if (mapLockStates.containsKey(c.getCode())) {
                            // updateCurrency changes only unlocked rows, so a locked row whose
                            // rate is not "--" keeps its rate and name.
                            updateCurrency(db, c);
                        }
                    }
                } else {
                    insertCurrency(db, c);
                }
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
    }

    public void moveCurrency(String code, int newPosition) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // Wraps shiftOrder's query and several order updates in one transaction, so the whole
        // renumbering commits together.
        shiftOrder(db, code, newPosition);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Assigns positions 0..n-1 in list order, the list positions that moveCurrency is given;
     * currencies missing from the list keep their previous order.
     */
    public void updateOrders(List<Currency> list) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // Positions start at 0, well below the 900 given to inserted rows.
        int order = 0;
        for (Currency c : list) {
            updateOrder(db, c.getCode(), order);
            order++;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Sets the show flag on every row, whether locked or without a rate, in a single update with
     * no transaction. The boolean value is stored as 1 or 0.
     */
    public void setAllShow(boolean show) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Contract.Currency.COLUMN_SHOW, show);

        db.update(
                Contract.Currency.TABLE_NAME,
                values,
                null,
                null);
        db.close();
    }

    public void showCurrency(String code) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // The counterpart of hideCurrency: it sets only the show flag and leaves order, rate and
        // lock unchanged.
        updateShow(db, code, true);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
