/*
 * A plain data holder for one application row: every field is a String with a getter and setter
 * pair and nothing else, so the class adds no defaults, checks or behaviour of its own. Code that
 * fills it sets the fields one by one, and code that shows or compares applications reads them
 * back; any field never set stays null. Dates, day counts and flags all stay text, so callers must
 * parse them and cope with null or badly formed values themselves.
 */
package vss.myandroid.dhruvil.vivahm.utils;

/**
 * One leave, bank, NOC or bonafide application as the StudentLeave API lists it. col1 and col2
 * hold the Bank_name and Branch_name fields (hotel name and place for an NOC).
 */
public class ApplicationList {
    /**
     * Each field starts null and keeps whatever its setter last stored, including null or an empty
     * string.
     */
    private String id;
    private String reason;
    private String remark;
    private String types;
    private String stud_id;
    /**
     * Dates are kept exactly as received, so unpadded and zero-padded forms can sit side by side;
     * ordering or overlap checks have to parse them rather than compare the strings.
     */
    private String from_date;
    private String to_date;
    /**
     * A count held as text: summing or comparing it needs a parse that handles null and
     * non-numeric input.
     */
    private String total_days;
    /**
     * Flags are strings, not booleans, so any test on them is a string comparison whose outcome
     * depends on the exact spelling and case received.
     */
    private String approved_flag;
    private String approved_by;
    private String coordinator;
    private String principal_flag;
    private String coordinator_view;
    private String principal_view;
    private String curr_dt;
    private String ayid;
    private String del_flag;
    /**
     * These generic slots carry different meanings for different kinds of application, so reading
     * col1 correctly depends on which list the row came from.
     */
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String apply_Date;
    /**
     * Kept apart from approved_flag, and nothing here keeps the two in step, so each may need to
     * be read on its own.
     */
    private String status;
    private String group_title;
    private String stud_name;

    public String getId() {
        return id;
    }

    /**
     * Setters overwrite without validating, and the getters return the same reference that was
     * stored.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getStud_id() {
        return stud_id;
    }

    public void setStud_id(String stud_id) {
        this.stud_id = stud_id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getTotal_days() {
        return total_days;
    }

    public void setTotal_days(String total_days) {
        this.total_days = total_days;
    }

    public String getApproved_flag() {
        return approved_flag;
    }

    public void setApproved_flag(String approved_flag) {
        this.approved_flag = approved_flag;
    }

    public String getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(String approved_by) {
        this.approved_by = approved_by;
    }

    public String getCoordinator() {
        return coordinator;
    }

    public void setCoordinator(String coordinator) {
        this.coordinator = coordinator;
    }

    public String getPrincipal_flag() {
        return principal_flag;
    }

    public void setPrincipal_flag(String principal_flag) {
        this.principal_flag = principal_flag;
    }

    public String getCoordinator_view() {
        return coordinator_view;
    }

    public void setCoordinator_view(String coordinator_view) {
        this.coordinator_view = coordinator_view;
    }

    public String getPrincipal_view() {
        return principal_view;
    }

    public void setPrincipal_view(String principal_view) {
        this.principal_view = principal_view;
    }

    public String getCurr_dt() {
        return curr_dt;
    }

    public void setCurr_dt(String curr_dt) {
        this.curr_dt = curr_dt;
    }

    public String getAyid() {
        return ayid;
    }

    public void setAyid(String ayid) {
        this.ayid = ayid;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getApply_Date() {
        return apply_Date;
    }

    public void setApply_Date(String apply_Date) {
        this.apply_Date = apply_Date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getStud_name() {
        return stud_name;
    }

    public void setStud_name(String stud_name) {
        this.stud_name = stud_name;
    }
}
