/*
 * Builds the SQL text for the two tables DB uses by joining column-name constants with type
 * suffixes into CREATE, DROP and ALTER statements. The currencies table is keyed on the integer
 * _ID from BaseColumns, while history is keyed on the pair of code and date. DB runs both create
 * statements in onCreate, and runs the lock-column and history-table statements during its
 * stepwise upgrades.
 */
package sk.dorvaro.currency_converter.db;

import android.provider.BaseColumns;

/**
 * Defines the database contract for used DB storage.
 * Contains Currency and History entities
 */
public class Contract {
    /**
     * Each type suffix begins with a space so it can be appended straight after a column name.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String INT_TYPE = " INT";
    private static final String COMMA_SEP = ",";

    private Contract() {
    }

    public static class History implements BaseColumns {
        static final String TABLE_NAME = "history";
        static final String COLUMN_CODE = "currency_code";
        static final String COLUMN_DATE = "currency_date";
        static final String COLUMN_RATE = "currency_rate";

        /**
         * IF NOT EXISTS lets this statement run both from onCreate and from the version 3 upgrade
         * step. The composite key means a second sample for the same code and date is rejected on
         * insert.
         */
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_CODE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_DATE + INT_TYPE + COMMA_SEP +
                        COLUMN_RATE + TEXT_TYPE + ", " +
                        "PRIMARY KEY( " + COLUMN_CODE + COMMA_SEP + COLUMN_DATE + ")" +
                        " )";
        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static class Currency implements BaseColumns {
        static final String TABLE_NAME = "currencies";
        static final String COLUMN_CODE = "currency_code";
        static final String COLUMN_NAME = "currency_name";
        static final String COLUMN_RATE = "currency_rate";
        /**
         * Order, show and lock are integer columns, and show and lock hold 1 for true and 0 for
         * false.
         */
        static final String COLUMN_ORDER = "currency_order";
        static final String COLUMN_SHOW = "currency_show";
        static final String COLUMN_LOCK = "currency_lock";

        /**
         * This statement has no IF NOT EXISTS, so it suits only a fresh database. The lock column
         * is created here directly, while older databases gain it through SQL_ADD_LOCK_COLUMN.
         */
        static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY UNIQUE" + COMMA_SEP +
                        COLUMN_CODE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_RATE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_ORDER + INT_TYPE + COMMA_SEP +
                        COLUMN_SHOW + INT_TYPE + COMMA_SEP +
                        COLUMN_NAME + TEXT_TYPE + COMMA_SEP +
                        COLUMN_LOCK + INT_TYPE + " )";

        public static final String SQL_DELETE_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * Run by the version 2 upgrade step, so databases created at version 1 gain the lock
         * column.
         */
        static final String SQL_ADD_LOCK_COLUMN =
                "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_LOCK + " " + INT_TYPE;
    }
}
