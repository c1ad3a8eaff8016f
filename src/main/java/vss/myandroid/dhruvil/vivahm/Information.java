/*
 * A mutable row holder shared by several list screens. Every field starts null, or false for the
 * two booleans, and only the constructor and setters change them. A getter for a field that a
 * screen never filled therefore returns null. The log report puts a date in name and leaves roll
 * number and division null. The student lists fill name, roll number, division and student id, and
 * a saved log also sets box.
 */
package vss.myandroid.dhruvil.vivahm;

/**
 * One row of the lists the app shows: a student (name, roll number, division, the attendance
 * tick in box), an attendance log, or a notice. Each screen fills only the fields it shows.
 */
public class Information {
    private String name;
    private String roll_no;
    private String division;
    private String stud_id;
    /**
     * The class a student belongs to; the search rows read it through getClasss.
     */
    private String classs;
    private String subject;
    private String groupid;
    private String subid;
    private String semid;
    private String ayid;
    private String logidParam;
    private String logType;
    private String logentrytype;
    private String empid;
    /**
     * Filled from the "start_time" key on the log report; endTime pairs with it.
     */
    private String strTime;
    private String endTime;
    private String remark;
    /**
     * The log report fills this from the server's "batch" key.
     */
    private String batch_no;
    private String id;
    private String title;
    private String description;
    private String curr_date;
    private String submit_date;
    private String del_flag;
    private String replied_file_name;
    private String replied_file_type;
    private String type;
    private String status;
    /**
     * The presence tick. StudentLogAttendance sets it from is_present, and
     * Student_attendance.presentIds reads it to decide which student ids to send.
     */
    private boolean box;
    private boolean selected;

    /**
     * Screens that don't show roll number or division pass null for them, and the log report
     * passes a date as name.
     */
    public Information(String name, String roll_no, String division) {
        this.name = name;
        this.roll_no = roll_no;
        this.division = division;
    }

    /**
     * On log report rows this returns the log's date rather than a person's name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * The id that presentIds joins into the comma list. It stays null for rows built without
     * setStud_id.
     */
    public String getStud_id() {
        return stud_id;
    }

    public void setStud_id(String stud_id) {
        this.stud_id = stud_id;
    }

    public String getClasss() {
        return classs;
    }

    public void setClasss(String classs) {
        this.classs = classs;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getSemid() {
        return semid;
    }

    public void setSemid(String semid) {
        this.semid = semid;
    }

    public void setAyid(String ayid) {
        this.ayid = ayid;
    }

    public String getLogidParam() {
        return logidParam;
    }

    public void setLogidParam(String logidParam) {
        this.logidParam = logidParam;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setLogentrytype(String logentrytype) {
        this.logentrytype = logentrytype;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurr_date() {
        return curr_date;
    }

    public void setCurr_date(String curr_date) {
        this.curr_date = curr_date;
    }

    public void setSubmit_date(String submit_date) {
        this.submit_date = submit_date;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public void setReplied_file_name(String replied_file_name) {
        this.replied_file_name = replied_file_name;
    }

    public void setReplied_file_type(String replied_file_type) {
        this.replied_file_type = replied_file_type;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Defaults to false, so freshly loaded students start unticked until the user or the server
     * marks them.
     */
    public boolean getBox() {
        return box;
    }

    public void setBox(boolean box) {
        this.box = box;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
