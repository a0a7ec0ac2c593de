/*
 * Maps one weight record to and from a row of an SQLite table. The schema string creates the
 * table, toContentValues turns a bean into values to write, and createFromCursor reads a queried
 * row back into a new bean. Every value, including weight, BMI and date, is stored and held as
 * text.
 */
package com.garrilix.common.bean.walk;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * Row model for the weight table. Each static string names a column and is used in the schema, in
 * createFromCursor and in toContentValues, so changing one value changes all three together.
 */
public class WeightPlayBean implements Serializable {

    public static String WEIGHTPLAYTABLE = "WeightPlayTable";
    public static String ID = "id";
    public static String WEIGHTSTR = "weightStr";
    /**
     * These fields are package-private, so createFromCursor fills the new bean directly without
     * the setters.
     */
    String weightStr;
    public static String BMISTR = "bmiStr";
    String bmiStr;
    public static String CREATEDATE = "createDate";
    String createDate;
    public static String BODYFATRATIO = "bodyFatRatio";
    String bodyFatRatio;
    /**
     * Unlike the other names, this one starts with a capital letter; SQLite matches column names
     * without regard to case.
     */
    public static String INTERVALTYPE = "IntervalType";
    String intervalType;
    public static String REMARKSTIP = "remarksTip";
    String remarksTip;

    /**
     * Concatenated once, when the class loads. Reassigning any of the non-final column names later
     * changes the keys that createFromCursor and toContentValues use, but not this schema. The id
     * is generated by SQLite and has no field in the bean.
     */
    public static final String CREATE_WEIGHTPLAY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + WEIGHTPLAYTABLE
            + " ( "
            + ID
            + "  INTEGER  PRIMARY KEY  AUTOINCREMENT NOT NULL  , "
            + WEIGHTSTR
            + "  VARCHAR  , "
            + BMISTR
            + "  VARCHAR  , "
            + CREATEDATE
            + "  VARCHAR  ,"
            + BODYFATRATIO
            + "  VARCHAR  ,"
            + INTERVALTYPE
            + "  VARCHAR  , "
            + REMARKSTIP
            + "  VARCHAR"

            + "  );";

    /**
     * Returns a new bean built from the cursor's current row and leaves this instance unchanged.
     * Columns are found by name, so their order in the query does not matter, but each one must be
     * in the cursor. id is not read.
     */
    public WeightPlayBean createFromCursor(Cursor cursor) {
        WeightPlayBean weightPlayBean = new WeightPlayBean();
        weightPlayBean.weightStr = cursor.getString(cursor
                .getColumnIndex(WEIGHTSTR));
        weightPlayBean.bmiStr = cursor.getString(cursor
                .getColumnIndex(BMISTR));
        weightPlayBean.createDate = cursor.getString(cursor
                .getColumnIndex(CREATEDATE));
        weightPlayBean.bodyFatRatio = cursor.getString(cursor
                .getColumnIndex(BODYFATRATIO));
        weightPlayBean.intervalType = cursor.getString(cursor
                .getColumnIndex(INTERVALTYPE));
        weightPlayBean.remarksTip = cursor.getString(cursor
                .getColumnIndex(REMARKSTIP));
        return weightPlayBean;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public String getBmiStr() {
        return bmiStr;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBodyFatRatio() {
        return bodyFatRatio;
    }

    public String getIntervalType() {
        return intervalType;
    }

    public String getRemarksTip() {
        return remarksTip;
    }

    /**
     * The setters change only this object; nothing reaches the table until the bean goes through
     * toContentValues.
     */
    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }

    public void setBmiStr(String bmiStr) {
        this.bmiStr = bmiStr;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setBodyFatRatio(String bodyFatRatio) {
        this.bodyFatRatio = bodyFatRatio;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    public void setRemarksTip(String remarksTip) {
        this.remarksTip = remarksTip;
    }

    /**
     * Reads only from bean, never from this instance, so any WeightPlayBean can act as the
     * converter. The id is left out, so an insert gets the next AUTOINCREMENT key, and a null
     * getter result is put as a SQL NULL.
     */
    public ContentValues toContentValues(WeightPlayBean bean) {
        ContentValues values = new ContentValues();
        values.put(WEIGHTSTR, bean.getWeightStr());
        values.put(BMISTR, bean.getBmiStr());
        values.put(CREATEDATE, bean.getCreateDate());
        values.put(BODYFATRATIO, bean.getBodyFatRatio());
        values.put(INTERVALTYPE, bean.getIntervalType());
        values.put(REMARKSTIP, bean.getRemarksTip());
        return values;
    }
}
