/*
 * Shared base for the Robolectric screen tests: it starts a fresh API server before each test and
 * stops it after, and offers helpers that sign a user in, fake the device's connectivity, launch
 * screens and follow the screens they start, run the main looper until a condition holds, and read
 * the texts shown. Screens must be opened through launch, tap or next, because those record each
 * screen's controller, which back later needs to pause and resume it.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiStandIn;
import stubs.SignIn;

/**
 * Each test gets a fresh API stand-in on a loopback port (the proxy setting points the app at it)
 * and signs in through the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    ApiStandIn api;

    @Before
    public void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void signIn(String userId) throws Exception {
        SignIn.as(context(), userId);
    }

    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both types are reported as available but disconnected, so code that checks the
            // active network and code that checks each type by itself both see no connection.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A device with no mobile radio, such as a Wi-Fi-only tablet, on Wi-Fi. */
    static void wifiOnly() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // A null entry for mobile makes getNetworkInfo(TYPE_MOBILE) return null, so this case
        // exercises app code reading the mobile state when there is none; setting the active
        // network as well makes both ways of checking see Wi-Fi connected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** Runs the main looper until the condition holds, as the network answers arrive on it. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds with a 25 ms sleep each, so about five seconds plus idling time before
        // the test fails with timed out.
        for (int i = 0; i < 200; i++) {
            // Idling first runs every posted task, so a condition that already holds returns at
            // once without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Keyed by identity, so two open instances of the same screen keep separate controllers, as
     * when a test opens a screen twice.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();

    static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(context(), screen));
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup drives the screen to resumed and visible, so whatever its onCreate and onResume
        // start, such as a download, has already begun on return.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Comes back to a screen that another one covered. */
    static void back(Activity activity) {
        // Pausing and then resuming re-runs onResume, which is how the list screens reload here;
        // an activity not opened through launch has no entry, and this throws
        // NullPointerException.
        controllers.get(activity).pause().resume();
    }

    /** Taps the view and opens the screen it started, as Android would. */
    static Activity tap(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        return next(activity);
    }

    static Activity next(Activity activity) throws Exception {
        // Takes the intent off the shadow's queue, so each started screen can be followed only
        // once; the new screen then receives that very intent with its extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Needs an explicit component in the intent to find the screen class.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static String toast() {
        // Null when no toast has been shown, which is why callers compare with the expected text's
        // equals inside waitFor.
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    /** The list once its adapter is set, that is once the screen's download has been answered. */
    static ListView list(Activity activity, int viewId) {
        ListView list = (ListView) activity.findViewById(viewId);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Every text the view and its children show, one per line. */
    static String shown(View view) {
        // Views that are invisible or gone add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons, edit fields and check boxes are TextViews too, so each adds its label, and a
        // check box with no label adds an empty line.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // Rows are built from the adapter with a null convertView rather than read from laid-out
        // children, so every row counts even if it would be scrolled off screen.
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.append(shown(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }
}
