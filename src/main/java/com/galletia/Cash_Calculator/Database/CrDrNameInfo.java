package com.galletia.Cash_Calculator.Database;

/**
 * One row of the CreditDebitName table: a person with a credit/debit account. Every column is
 * kept as a string, and the setters take null, as Cursor.getString hands back for an empty column.
 */
public class CrDrNameInfo {
    private String id;
    private String name;
    private String phno;
    private String date;
    private String time;

    /**
     * Not a column. Whether the row is selected in a list; it starts false for every row read
     * from the database.
     */
    private boolean isSelect;
    /**
     * Not a column. The adapter position the row was last bound at.
     */
    private int pos;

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

    public String getPhno() {
        return phno;
    }

    public void setPhno(String phno) {
        this.phno = phno;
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

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
