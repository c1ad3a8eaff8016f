/*
 * Checks that the single-application screen shows its status extra as a coloured badge and shows
 * the date and reason extras unchanged.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;

public class ApplicationFormSingleTest extends AppTestCase {

    /**
     * Each call launches a new screen with its own intent, so the four badges come from four
     * separate screens.
     */
    private static TextView badge(String status) {
        Intent intent = new Intent(context(), ApplicationFormSingle.class).putExtra("approvedtexts", status)
                .putExtra("fromTexts", "2026-12-1").putExtra("reasonDescriptions", "Fever");
        ApplicationFormSingle screen = launch(ApplicationFormSingle.class, intent);
        assertEquals("2026-12-1", text(screen, R.id.fromText));
        assertEquals("Fever", text(screen, R.id.reasonDescription));
        return (TextView) screen.findViewById(R.id.approvedtext);
    }

    private static void assertBadge(String text, String colour, TextView badge) {
        assertEquals(text, badge.getText().toString());
        assertEquals(Color.parseColor(colour), ((ColorDrawable) badge.getBackground()).getColor());
    }

    @Test
    public void eachStatusHasItsBadgeAndAnyOtherIsDisapproved() {
        assertBadge("PENDING", "#E4CC37", badge("PENDING"));
        assertBadge("APPROVED", "#2AA300", badge("APPROVED"));
        assertBadge("DISAPPROVED", "#ff0000", badge("DISAPPROVED"));
        // Matching is case-sensitive: lowercase approved is shown as DISAPPROVED in red, so the
        // badge text is chosen from the status, not echoed.
        assertBadge("DISAPPROVED", "#ff0000", badge("approved"));
    }
}
