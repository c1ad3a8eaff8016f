package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the college's API server, which can't be had here. It serves every host and prefix
 * the app names (they are one backend) on a loopback port, reached through the JVM's proxy
 * setting, and routes on the path after the prefix. Its records (groups, staff, students, notices,
 * applications, attendance logs) start from stubs/data.json; every answer is computed from them,
 * and what the app posts changes them.
 */
public final class ApiStandIn {
    static final String DATA = "stubs/data.json";
    static final String INSERTED = "\"Inserted Successfully!!\"";
    static final String NONE = "\"No Data Found\"";

    private final HttpServer server;
    private final JSONObject data;

    private ApiStandIn() throws IOException, JSONException {
        data = load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on a free loopback port and points the JVM's HTTP proxy at it. */
    public static ApiStandIn start() throws IOException, JSONException {
        ApiStandIn api = new ApiStandIn();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.server.getAddress().getPort()));
        return api;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static JSONObject load() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
    }

    static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // "/api/X/..." or "/<prefix>/<prefix>/X/...": the path after the prefix starts at X
        String[] parts = exchange.getRequestURI().getPath().split("/", -1);
        List<String> path = Arrays.asList(parts).subList(parts[1].equals("api") ? 2 : 3, parts.length);
        String reply;
        try {
            synchronized (this) {
                reply = answer(exchange.getRequestMethod().equals("POST"), path, form(exchange.getRequestBody()));
            }
        } catch (JSONException | RuntimeException e) {
            reply = null;
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String answer(boolean post, List<String> p, Map<String, String> form) throws JSONException {
        switch (p.get(0)) {
            case "StudentLeave":
                if (post) {
                    return form.get("col3").equals("UPDATE") ? updateApplication(form) : insertApplication(form);
                }
                return p.get(1).equals("getAccess") ? access(p.get(2), p.get(3)) : applications(p.get(1), p.get(2), p.get(3));
            case "attendance":
                return post ? addLog(form) : logs(p.get(1));
            case "Notice":
                return p.get(1).equals("getNoticeForStaff") ? staffNotices(p.get(2), p.get(3)) : studentNotices(p.get(2), p.get(3), p.get(4));
            case "searchstudentInfo":
                return search(given(p.get(1)), given(p.get(2)), given(p.get(3)));
            case "SearchStudentInfoSpecfic":
                return studentDetails(p.get(1));
            case "attendanceStudents":
                return students(p.get(1), p.get(2));
            case "attendanceLog":
                return post ? setPresent(p.get(1), form) : logStudents(p.get(1));
            case "attendanceLogReport":
                return logReport(p.get(1));
            case "attendanceReport":
                return studentReport(p.get(1));
            default:
                return null;
        }
    }

    private JSONArray rows(String name) throws JSONException {
        return data.getJSONArray(name);
    }

    private static String list(String key, JSONArray rows) throws JSONException {
        return rows.length() == 0 ? NONE : new JSONObject().put(key, rows).toString();
    }

    private static String given(String searchField) {
        return searchField.isEmpty() || searchField.equals("na") ? null : searchField;
    }

    private String nextId(String name, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < rows(name).length(); i++) {
            max = Math.max(max, Integer.parseInt(rows(name).getJSONObject(i).getString(key)));
        }
        return String.valueOf(max + 1);
    }

    private String groupTitle(String groupId) throws JSONException {
        JSONObject group = find(rows("groups"), "group_id", groupId);
        return group == null ? "" : group.getString("Group_title");
    }

    private static String name(JSONObject student) throws JSONException {
        return student.getString("first") + " " + student.getString("last");
    }

    // Applications: leave, bank, NOC and bonafide

    private String insertApplication(Map<String, String> form) throws JSONException {
        JSONObject application = new JSONObject(form);
        application.put("id", nextId("applications", "id"));
        application.put("curr_dt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        rows("applications").put(application);
        return INSERTED;
    }

    /** Review: flags, views and approver change; a forward keeps the stored type. */
    private String updateApplication(Map<String, String> form) throws JSONException {
        JSONObject application = find(rows("applications"), "id", form.get("col4"));
        if (application == null) {
            return NONE;
        }
        for (String key : new String[]{"approved_flag", "approved_by", "coordinator", "principal_flag", "coordinator_view", "principal_view"}) {
            application.put(key, form.get(key));
        }
        if (!form.get("types").equals("forward")) {
            application.put("types", form.get("types"));
        }
        return INSERTED;
    }

    private static JSONObject withStatus(JSONObject application) throws JSONException {
        JSONObject row = new JSONObject(application.toString());
        row.put("Apply Date", application.getString("curr_dt").split("T")[0]);
        String flag = application.getString("approved_flag");
        row.put("status", flag.equals("1") ? "APPROVED" : flag.equals("2") ? "DISAPPROVED" : "PENDING");
        return row;
    }

    private String applications(String studId, String types, String ayid) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows("applications").length(); i++) {
            JSONObject application = rows("applications").getJSONObject(i);
            if (application.getString("stud_id").equals(studId) && application.getString("types").equals(types)
                    && application.getString("ayid").equals(ayid)) {
                result.put(withStatus(application));
            }
        }
        return list("list", result);
    }

    /** The principal sees what has principal_view 1; a coordinator what their groups' students sent with coordinator_view 1. */
    private String access(String staffId, String types) throws JSONException {
        JSONObject staff = find(rows("staff"), "staff_id", staffId);
        JSONArray result = new JSONArray();
        for (int i = 0; staff != null && i < rows("applications").length(); i++) {
            JSONObject application = rows("applications").getJSONObject(i);
            JSONObject student = find(rows("students"), "stud_id", application.getString("stud_id"));
            boolean visible = staff.getString("role").equals("principal")
                    ? application.getString("principal_view").equals("1")
                    : application.getString("coordinator_view").equals("1") && student != null
                    && Arrays.asList(staff.getString("groups").split(",")).contains(student.getString("group_id"));
            if (visible && application.getString("types").equals(types)) {
                JSONObject row = withStatus(application);
                row.put("stud_name", student == null ? "" : name(student));
                row.put("Group_title", student == null ? "" : groupTitle(student.getString("group_id")));
                result.put(row);
            }
        }
        return list("access", result);
    }

    // Notices

    private String studentNotices(String ayid, String groupId, String division) throws JSONException {
        return notices("logNotice", "student", ayid, groupId, division);
    }

    private String staffNotices(String staffId, String ayid) throws JSONException {
        return find(rows("staff"), "staff_id", staffId) == null ? NONE : notices("logStaffNotice", "staff", ayid, "", "");
    }

    private String notices(String key, String audience, String ayid, String groupId, String division) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; ayid.equals(data.getString("ayid")) && i < rows("notices").length(); i++) {
            JSONObject notice = rows("notices").getJSONObject(i);
            String noticeDivision = notice.getString("division");
            if (notice.getString("audience").equals(audience) && notice.getString("group_id").equals(groupId)
                    && (noticeDivision.equals(division) || noticeDivision.equals("ALL"))) {
                JSONObject row = new JSONObject(notice.toString());
                row.put("FileName", "").put("FileType", "").put("del_flag", "0").put("ayid", ayid)
                        .put("mod_dt", notice.getString("curr_dt")).put("Column1", audience);
                result.put(row);
            }
        }
        return list(key, result);
    }

    // Students

    /** Matches every field given (case aside); a search with none given finds nobody. */
    private String search(String studId, String first, String last) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; (studId != null || first != null || last != null) && i < rows("students").length(); i++) {
            JSONObject student = rows("students").getJSONObject(i);
            if ((studId == null || student.getString("stud_id").equalsIgnoreCase(studId))
                    && (first == null || student.getString("first").equalsIgnoreCase(first))
                    && (last == null || student.getString("last").equalsIgnoreCase(last))) {
                JSONObject row = new JSONObject().put("stud_id", student.getString("stud_id")).put("stud_name", name(student))
                        .put("roll_no", student.getString("roll_no")).put("group_title", groupTitle(student.getString("group_id")));
                if (studId == null) {
                    row.put("Group_id", student.getString("group_id")).put("RN", String.valueOf(result.length() + 1));
                }
                result.put(row);
            }
        }
        return list("studentInfoSearch", result);
    }

    private String studentDetails(String studId) throws JSONException {
        JSONObject student = find(rows("students"), "stud_id", studId);
        if (student == null) {
            return NONE;
        }
        JSONObject row = new JSONObject().put("STUD_PHOTO", student.getString("photo")).put("stud_id", studId)
                .put("stud_name", name(student)).put("stud_PermanentPhone", student.getString("phone"))
                .put("stud_Email", student.getString("email")).put("stud_Father_TelNo", student.getString("father"))
                .put("stud_DOB", student.getString("DOB")).put("stud_PermanentAdd", student.getString("address"));
        return list("studentInfoSearch", new JSONArray().put(row));
    }

    // Attendance

    private JSONArray classStudents(String groupId, String division, String present) throws JSONException {
        List<String> presentIds = Arrays.asList(present.split(","));
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows("students").length(); i++) {
            JSONObject student = rows("students").getJSONObject(i);
            if (student.getString("group_id").equals(groupId) && student.getString("division").equals(division)) {
                result.put(new JSONObject().put("stud_id", student.getString("stud_id")).put("stud_name", name(student))
                        .put("roll_no", student.getString("roll_no")).put("division", division)
                        .put("is_present", String.valueOf(presentIds.contains(student.getString("stud_id")))));
            }
        }
        return result;
    }

    private String students(String groupId, String division) throws JSONException {
        return list("students", classStudents(groupId, division, ""));
    }

    private String addLog(Map<String, String> form) throws JSONException {
        JSONObject log = new JSONObject();
        for (String key : new String[]{"staff_id", "group_id", "division", "subject_name", "start_time", "end_time", "log_type", "remark", "present"}) {
            log.put(key, form.get(key));
        }
        log.put("log_id", nextId("logs", "log_id")).put("sub_id", "").put("sem_id", "")
                .put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        rows("logs").put(log);
        return INSERTED;
    }

    private String logs(String staffId) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows("logs").length(); i++) {
            JSONObject log = rows("logs").getJSONObject(i);
            if (log.getString("staff_id").equals(staffId)) {
                JSONObject row = new JSONObject(log.toString());
                row.put("Group_title", groupTitle(log.getString("group_id"))).put("div_batch_id", log.getString("division"));
                result.put(row);
            }
        }
        return list("Attendancelog", result);
    }

    private String logStudents(String logId) throws JSONException {
        JSONObject log = find(rows("logs"), "log_id", logId);
        return log == null ? NONE : list("attendanceLog", classStudents(log.getString("group_id"), log.getString("division"), log.getString("present")));
    }

    private String setPresent(String logId, Map<String, String> form) throws JSONException {
        JSONObject log = find(rows("logs"), "log_id", logId);
        if (log == null) {
            return NONE;
        }
        log.put("present", form.get("present"));
        return INSERTED;
    }

    private String logReport(String staffId) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows("logs").length(); i++) {
            JSONObject log = rows("logs").getJSONObject(i);
            if (log.getString("staff_id").equals(staffId)) {
                result.put(new JSONObject().put("date", log.getString("date"))
                        .put("batch", groupTitle(log.getString("group_id")) + " " + log.getString("division"))
                        .put("start_time", log.getString("start_time")).put("log_type", log.getString("log_type"))
                        .put("remark", log.getString("remark")));
            }
        }
        return list("attendanceLogReport", result);
    }

    private String studentReport(String studId) throws JSONException {
        JSONObject student = find(rows("students"), "stud_id", studId);
        JSONArray result = new JSONArray();
        for (int i = 0; student != null && i < rows("logs").length(); i++) {
            JSONObject log = rows("logs").getJSONObject(i);
            if (log.getString("group_id").equals(student.getString("group_id")) && log.getString("division").equals(student.getString("division"))) {
                result.put(new JSONObject().put("subject_name", log.getString("subject_name")).put("start_time", log.getString("start_time"))
                        .put("is_present", String.valueOf(Arrays.asList(log.getString("present").split(",")).contains(studId))));
            }
        }
        return list("attendanceReport", result);
    }
}
