package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The sports list as the API's "sports" endpoint returns it: each sport's name, picture url and
 * number of participants (renshu).
 */
public class ToolSportsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String url;
        private int renshu;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getRenshu() {
            return renshu;
        }
    }
}
