/*
 * Keeps weight records in a SQLite database behind one shared helper. The table is created on
 * first open from the bean's own statement. Rows go in as the bean's content values and come back
 * through the bean's cursor reader. Callers must get the helper from getInstance, which ties it to
 * the application context.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.common.bean.walk.WeightPlayBean;

import java.util.ArrayList;

/**
 * BMI and body fat records in their own database, one row per submitted form.
 */
public class WeightPlayDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "tool_weight.db";
    private static WeightPlayDao instance;
    private final Context context;

    private WeightPlayDao(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising this number alters no table.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * One helper per application context.
     */
    public static synchronized WeightPlayDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper replaces the stored one only when the application context differs by
        // identity; otherwise every caller shares the same instance.
        if (instance == null || instance.context != app) {
            instance = new WeightPlayDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(WeightPlayBean.CREATE_WEIGHTPLAY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the row id, or -1 when the insert fails.
     */
    public long insert(WeightPlayBean bean) {
        return getWritableDatabase().insert(WeightPlayBean.WEIGHTPLAYTABLE, null, bean.toContentValues(bean));
    }

    /**
     * Every record, newest first.
     */
    public ArrayList<WeightPlayBean> queryAll() {
        ArrayList<WeightPlayBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(WeightPlayBean.WEIGHTPLAYTABLE, null, null, null,
                null, null, WeightPlayBean.ID + " DESC");
        try {
            // One bean acts as the reader for every row; each list entry is whatever
            // createFromCursor returns for the current row.
            WeightPlayBean reader = new WeightPlayBean();
            while (cursor.moveToNext()) {
                list.add(reader.createFromCursor(cursor));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
