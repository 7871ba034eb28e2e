package com.galletia.Cash_Calculator.Database;

/**
 * One row of the IncomeExpenceDate table: the day that income and expense entries are grouped
 * under, with that day's totals. Every column is kept as a string, and the setters take null, as
 * Cursor.getString hands back for an empty column.
 */
public class IncExDate {
    /**
     * Public because some callers read it directly instead of through getId.
     */
    public String id;
    private String date;
    private String day;
    private String incomeRs;
    private String expenceRs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIncomeRs() {
        return incomeRs;
    }

    public void setIncomeRs(String incomeRs) {
        this.incomeRs = incomeRs;
    }

    public String getExpenceRs() {
        return expenceRs;
    }

    public void setExpenceRs(String expenceRs) {
        this.expenceRs = expenceRs;
    }
}
