package stubs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Stand-in for the college's sign-in service, which is not rebuilt here: it signs in a student or
 * staff member of stubs/data.json by writing MyPrefsFile as a sign-in would.
 */
public final class SignIn {

    private SignIn() {
    }

    public static void as(Context context, String userId) throws Exception {
        JSONObject data = ApiStandIn.load();
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().clear();
        editor.putString("ayid", data.getString("ayid"));
        JSONObject student = ApiStandIn.find(data.getJSONArray("students"), "stud_id", userId);
        if (student != null) {
            editor.putBoolean("hasStudentLoggedIn", true).putString("studentuserid", userId)
                    .putString("group_id", student.getString("group_id")).putString("division", student.getString("division"));
        } else if (ApiStandIn.find(data.getJSONArray("staff"), "staff_id", userId) != null) {
            editor.putBoolean("hasStaffLoggedIn", true).putString("staffuserid", userId);
        } else {
            throw new IllegalArgumentException("No student or staff member " + userId + " in " + ApiStandIn.DATA);
        }
        editor.commit();
    }
}
