package vss.myandroid.dhruvil.vivahm.utils;

/**
 * One lecture of a student's attendance report: its subject, start time and whether the
 * student was present ("true" or "false").
 */
public class Informations {
    private String subject_name;
    private String is_present;
    private String start_time;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getIs_present() {
        return is_present;
    }

    public void setIs_present(String is_present) {
        this.is_present = is_present;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
