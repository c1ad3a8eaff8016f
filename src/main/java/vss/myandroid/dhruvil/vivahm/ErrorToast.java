package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The attendance screens' answer to a failed request: logs it and tells the user.
 */
class ErrorToast implements Response.ErrorListener {
    private final Context context;

    ErrorToast(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("error", "Error :" + error.toString());
        Toast.makeText(context, "Error Occured", Toast.LENGTH_SHORT).show();
    }
}
