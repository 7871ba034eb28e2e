package com.galletia.Cash_Calculator.Database;

/**
 * One row of the Reminder table: a reminder set for a credit/debit person, joined by name. Every
 * column is kept as a string, and the setters take null, as Cursor.getString hands back for an
 * empty column.
 */
public class ReminderInfo {
    private String id;
    private String name;
    private String date;
    private String time;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
