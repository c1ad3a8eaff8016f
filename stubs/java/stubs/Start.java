package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vss.myandroid.dhruvil.vivahm.MainActivity;

/**
 * Starts the program here, where Robolectric stands in for the Android host: the API stand-in on a
 * loopback port, the sign-in of the user named first, then MainActivity, printing what each screen
 * shows. Each further argument is the id of a view to tap on the screen shown, for example
 * "S1001 leave" opens the student's leave applications.
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper until the network answers have been delivered, for two seconds. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        public void show() throws Exception {
            String[] args = System.getProperty("start.args").trim().split("\\s+");
            ApiStandIn api = ApiStandIn.start();
            try {
                SignIn.as(RuntimeEnvironment.getApplication(), args[0]);
                Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                print(activity);
                for (int i = 1; i < args.length; i++) {
                    int id = activity.getResources().getIdentifier(args[i], "id", activity.getPackageName());
                    System.out.println("> tap " + args[i]);
                    activity.findViewById(id).performClick();
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    if (next != null) {
                        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    }
                    settle();
                    print(activity);
                }
            } finally {
                api.stop();
            }
        }

        private static void print(Activity activity) throws InterruptedException {
            settle();
            System.out.println("== " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
            print(activity.findViewById(android.R.id.content), "");
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            }
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof EditText) {
                System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
            } else if (view instanceof Button) {
                System.out.println(indent + "(" + ((Button) view).getText() + ")");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            } else if (view.getContentDescription() != null) {
                System.out.println(indent + "(" + view.getContentDescription() + ")");
            } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                AdapterView<?> list = (AdapterView<?>) view;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    System.out.println(indent + "- row " + (i + 1));
                    print(list.getAdapter().getView(i, null, list), indent + "  ");
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
