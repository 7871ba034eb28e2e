package com.galletia.Cash_Calculator.Database;

/**
 * One row of the IncomeExpence table: a single income or expense entry, grouped under the
 * IncomeExpenceDate row whose id is in dateId. Every column is kept as a string, and the setters
 * take null, as Cursor.getString hands back for an empty column.
 */
public class IncExInfo {
    private String id;
    private String dateId;
    private String time;
    /**
     * The amount as a signed integer string: positive for income, negative for an expense.
     */
    private String rs;
    private String remark;
    private String imgName;
    private String crDrId;
    private String viewId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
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

    public String getCrDrId() {
        return crDrId;
    }

    public void setCrDrId(String crDrId) {
        this.crDrId = crDrId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
