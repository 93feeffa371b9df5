/*
 * Plain mutable holder with no logic: each private field has a matching getter and setter, and the
 * nested DataBean carries a single quick_pay string reached through data.
 */
package com.rentalix.mianju.douyin.entity;

public class GHResult {

    private DataBean data;
    private String past_time;
    private String house_id;
    private String sa;
    /**
     * Unlike the String fields, which stay null until set, errno reads as 0 when it is never
     * assigned.
     */
    private int errno;
    private String content;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getPast_time() {
        return past_time;
    }

    public void setPast_time(String past_time) {
        this.past_time = past_time;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getSa() {
        return sa;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be built without a GHResult instance; getData still returns null
     * until setData is called.
     */
    public static class DataBean {

        private String quick_pay;

        public String getQuick_pay() {
            return quick_pay;
        }

        public void setQuick_pay(String quick_pay) {
            this.quick_pay = quick_pay;
        }
    }
}
