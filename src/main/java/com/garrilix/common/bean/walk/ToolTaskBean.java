/*
 * Holds the id, title, description text and background resource id of one task entry, all set
 * through the constructor. Title, description and background can be read and replaced later, while
 * id has no accessor.
 */
package com.garrilix.common.bean.walk;

public class ToolTaskBean {
    private int id;
    private String title;
    private String des;
    private int bgRes;

    public ToolTaskBean(int id, String title, String des, int bgRes) {
        this.id = id;
        this.title = title;
        this.des = des;
        this.bgRes = bgRes;
    }

    public int getBgRes() {
        return bgRes;
    }

    public String getDes() {
        return des;
    }

    public String getTitle() {
        return title;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
