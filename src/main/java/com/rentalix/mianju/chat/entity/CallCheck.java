package com.rentalix.mianju.chat.entity;

import java.util.List;

/**
 * The pre-call check's verdict: how long the call may last, or why it may not start (content,
 * with a button name and recharge data when paying helps).
 */
public class CallCheck {

    /**
     * Until set, maxCallTime is 0 and the other fields are null, so test them before use.
     */
    public int maxCallTime;
    public String buttonname;
    public String content;
    public String quick_pay;
    public List<String> pay_list;

    public int getMaxCallTime() {
        return maxCallTime;
    }

    public void setMaxCallTime(int maxCallTime) {
        this.maxCallTime = maxCallTime;
    }

    public String getbuttonname() {
        return buttonname;
    }

    public void setButtonname(String buttonname) {
        this.buttonname = buttonname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuick_pay() {
        return quick_pay;
    }

    public void setQuick_pay(String quick_pay) {
        this.quick_pay = quick_pay;
    }

    public List<String> getPay_list() {
        return pay_list;
    }

    public void setPay_list(List<String> pay_list) {
        this.pay_list = pay_list;
    }
}
