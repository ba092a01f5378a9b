/*
 * The data object of the calendar configuration answer, filled by fastjson through setters whose
 * property names match the JSON keys. calendarList pairs each day count with its reminder text,
 * and the other fields control when and whether reminders are written.
 */
package com.quavafen.luckyremove.business.net.bean.calendar;

import java.util.List;

/**
 * The server's calendar configuration: the reminder texts by day after registration, when they
 * start counting (epoch ms), the time of day ("H:mm") and whether reminders are shown or already
 * marked.
 */
public class CalendarResponse {

    private List<CalendarListBean> calendarList;
    /**
     * Keys missing from the answer keep Java defaults: 0 here, null for the text fields and the
     * list, and false for the two flags.
     */
    private long initTime;
    private String calendarTime;
    private boolean showCalendar;
    private boolean markCalendar;

    public List<CalendarListBean> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<CalendarListBean> calendarList) {
        this.calendarList = calendarList;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public boolean isShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    public boolean isMarkCalendar() {
        return markCalendar;
    }

    public void setMarkCalendar(boolean markCalendar) {
        this.markCalendar = markCalendar;
    }

    /**
     * One reminder: the number of days after registration at which calendarText applies.
     */
    public static class CalendarListBean {

        /**
         * 0 when the answer omits it.
         */
        private int registrationDays;
        private String calendarText;

        public int getRegistrationDays() {
            return registrationDays;
        }

        public void setRegistrationDays(int registrationDays) {
            this.registrationDays = registrationDays;
        }

        public String getCalendarText() {
            return calendarText;
        }

        public void setCalendarText(String calendarText) {
            this.calendarText = calendarText;
        }
    }
}
