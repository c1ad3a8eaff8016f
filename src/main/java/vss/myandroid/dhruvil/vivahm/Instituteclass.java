/*
 * Holds one institute entry as five strings, each with a getter and setter that store or return it
 * unchecked, so a field stays null until its setter runs.
 */
package vss.myandroid.dhruvil.vivahm;

public class Instituteclass {
    /**
     * Package access lets same-package code read and write these without the accessors.
     */
    String CourseField, CourseName, latlong, CollegeName, places;

    public String getCourseField() {
        return CourseField;
    }

    public void setCourseField(String courseField) {
        this.CourseField = courseField;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        this.CourseName = courseName;
    }

    public String getLatlong() {
        return latlong;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    public String getCollegeName() {
        return CollegeName;
    }

    public void setCollegeName(String collegeName) {
        this.CollegeName = collegeName;
    }

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

}
