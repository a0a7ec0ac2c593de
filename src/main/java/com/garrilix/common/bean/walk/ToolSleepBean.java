/*
 * Maps one sleep record between a Java object and a row of the ToolSleepTable SQLite table. The
 * public column-name strings are shared by the CREATE TABLE statement, the cursor reader and the
 * ContentValues writer, so those three stay in step only while they use the same names. A record
 * is written with toContentValues and read back with createFromCursor. toContentValues leaves id
 * out, so on insert the AUTOINCREMENT key assigns it.
 */
package com.garrilix.common.bean.walk;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class ToolSleepBean implements Serializable, Cloneable, Comparable<ToolSleepBean> {

    public static String SLEEPPLAYTABLE = "ToolSleepTable";
    public static String ID = "id";
    private int id;
    public static String CREATEDATE = "createDate";
    String createDate;
    public static String STARTDATE = "startDate";
    long startDate;
    public static String ENDDATE = "endDate";
    long endDate;
    public static String DURATIONTIME = "durationTime";
    String durationTime;
    public static String REMARKSTIP = "remarksTip";
    String remarksTip;
    public static String INTERVALTYPE = "IntervalType";
    int intervalType;

    /**
     * Built once during class initialization from the name fields above. Those fields are declared
     * first, so they already hold their values at this point. Reassigning a name field later
     * leaves this SQL text unchanged, because this final string was built from the old values.
     */
    public static final String CREATE_SLEEPPLAY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + SLEEPPLAYTABLE
            + " ( "
            + ID
            + "  INTEGER  PRIMARY KEY  AUTOINCREMENT NOT NULL  , "
            + CREATEDATE
            + "  VARCHAR  , "
            + STARTDATE
            + "  VARCHAR  , "
            + ENDDATE
            + "  VARCHAR  ,"
            + DURATIONTIME
            + "  VARCHAR  ,"
            + REMARKSTIP
            + "  VARCHAR  , "
            + INTERVALTYPE
            + "  VARCHAR"

            + "  );";

    /**
     * Reads the cursor's current row by column name into a new bean and leaves this instance
     * untouched, so it can be called on any bean. The caller must have moved the cursor onto a row
     * first.
     */
    public ToolSleepBean createFromCursor(Cursor cursor) {
        ToolSleepBean toolSleepBean = new ToolSleepBean();
        toolSleepBean.createDate = cursor.getString(cursor
                .getColumnIndex(CREATEDATE));
        toolSleepBean.startDate = cursor.getLong(cursor
                .getColumnIndex(STARTDATE));

        toolSleepBean.endDate = cursor.getLong(cursor.getColumnIndex(ENDDATE));
        toolSleepBean.durationTime = cursor.getString(cursor
                .getColumnIndex(DURATIONTIME));
        toolSleepBean.remarksTip = cursor.getString(cursor
                .getColumnIndex(REMARKSTIP));
        toolSleepBean.intervalType = cursor.getInt(cursor
                .getColumnIndex(INTERVALTYPE));
        return toolSleepBean;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public int getIntervalType() {
        return intervalType;
    }

    public String getRemarksTip() {
        return remarksTip;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntervalType(int intervalType) {
        this.intervalType = intervalType;
    }

    public void setRemarksTip(String remarksTip) {
        this.remarksTip = remarksTip;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * Copies the six data fields of the given bean, not of this one, into values keyed by the
     * column names. id is left out so that an insert lets the AUTOINCREMENT key choose it.
     */
    public ContentValues toContentValues(ToolSleepBean bean) {
        ContentValues values = new ContentValues();
        values.put(CREATEDATE, bean.getCreateDate());
        values.put(STARTDATE, bean.getStartDate());
        values.put(ENDDATE, bean.getEndDate());
        values.put(DURATIONTIME, bean.getDurationTime());
        values.put(REMARKSTIP, bean.getRemarksTip());
        values.put(INTERVALTYPE, bean.getIntervalType());
        return values;
    }

    /**
     * Shallow copy through Object.clone, which works only because the class implements Cloneable.
     * The String fields are shared with the copy, and no deep copy is needed since Strings cannot
     * change.
     */
    @Override
    public ToolSleepBean clone() throws CloneNotSupportedException {
        return (ToolSleepBean) super.clone();
    }

    @Override
    public int compareTo(ToolSleepBean toolSleepBean) {
        return 0;
    }
}
