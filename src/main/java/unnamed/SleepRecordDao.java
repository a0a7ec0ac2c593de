package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.common.bean.walk.ToolSleepBean;

import java.util.ArrayList;

/**
 * Sleep records in their own database, one row per save. A sleep ended early is saved again as a
 * new row, so the newest row of a day is the one that counts.
 */
public class SleepRecordDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "tool_sleep.db";
    private static SleepRecordDao instance;
    private final Context context;

    private SleepRecordDao(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * One helper per application context.
     */
    public static synchronized SleepRecordDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SleepRecordDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ToolSleepBean.CREATE_SLEEPPLAY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the row id, or -1 when the insert fails.
     */
    public long insert(ToolSleepBean bean) {
        return getWritableDatabase().insert(ToolSleepBean.SLEEPPLAYTABLE, null, bean.toContentValues(bean));
    }

    /**
     * The last saved record, or null when there is none.
     */
    public ToolSleepBean getLatestSleep() {
        ArrayList<ToolSleepBean> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every record, newest first.
     */
    public ArrayList<ToolSleepBean> getAllSleeps() {
        return query(null);
    }

    private ArrayList<ToolSleepBean> query(String limit) {
        ArrayList<ToolSleepBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(ToolSleepBean.SLEEPPLAYTABLE, null, null, null,
                null, null, ToolSleepBean.ID + " DESC", limit);
        try {
            ToolSleepBean reader = new ToolSleepBean();
            while (cursor.moveToNext()) {
                list.add(reader.createFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
