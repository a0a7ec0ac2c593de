/*
 * Holds a list of records whose money, time and status stay strings exactly as received. There are
 * no setters, and list is null when the data has none.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * Withdrawal records (资金提现记录) as the records endpoint gives them.
 */
public class CzjlInfoBeanList {
    private List<CzjlInfoBean> list;

    public List<CzjlInfoBean> getList() {
        return list;
    }

    public static class CzjlInfoBean {
        private String money;
        private String time;
        private String status;

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
