/*
 * Launches Popup and CommonPopup in turn with the same "message" extra and checks that each shows
 * the text exactly, trailing space included, and finishes when OK is clicked.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class PopupTest extends AppTestCase {

    @Test
    public void popupsShowTheirMessageAndOkCloses() {
        for (Class<? extends Activity> popup : java.util.Arrays.asList(Popup.class, CommonPopup.class)) {
            Activity screen = launch(popup, new Intent(context(), popup).putExtra("message", "No Student Found "));
            assertEquals("No Student Found ", text(screen, R.id.message));
            screen.findViewById(R.id.ok).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
