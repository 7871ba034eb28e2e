package com.galletia.Cash_Calculator.Database;

/**
 * One row of the CreditDebit table: a single credit or debit entry of a person, joined to
 * CreditDebitName by name. Every column is kept as a string, and the setters take null, as
 * Cursor.getString hands back for an empty column.
 */
public class CrDrInfo {
    private String id;
    private String name;
    private String date;
    private String time;
    /**
     * The amount as a signed integer string: positive for a credit, negative for a debit.
     */
    private String rs;
    private String remark;
    private String imgName;
    private String viewId;
    private String incExId;

    /**
     * Not a column. The running closing balance up to this entry, as a decimal string. Callers
     * fill it in after a fetch; until then it is null.
     */
    private String eClosingBal;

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

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getIncExId() {
        return incExId;
    }

    public void setIncExId(String incExId) {
        this.incExId = incExId;
    }

    public String getEClosingBal() {
        return eClosingBal;
    }

    public void setEClosingBal(String eClosingBal) {
        this.eClosingBal = eClosingBal;
    }
}
