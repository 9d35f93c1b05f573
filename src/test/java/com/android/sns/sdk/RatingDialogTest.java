/*
 * Drives RatingDialog on a resumed activity. The yes button must close the dialog, log the
 * five-star callback under the game log tag and open the store page; after that, showRatingDialog
 * must create no new dialog. The cancel button must close the dialog with neither effect, and a
 * later call must show a fresh one.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.telsara.boot.FakerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private FakerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
    }

    @Test
    public void rateNotifiesGameOpensStoreAndIsNotAskedAgain() {
        Dialog dialog = show();
        // Buttons are found by resource name at runtime, so renaming those ids in the layout
        // breaks the click helper.
        click(dialog, "commet_star_yes");
        assertFalse(dialog.isShowing());
        assertTrue(rated());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.xiaomi.market", store.getPackage());
        assertEquals("market://details?id=com.ixsato.mi", store.getDataString());
        // After rating, the latest dialog is still the closed one, which shows that this call
        // created no dialog.
        RatingDialog.showRatingDialog(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelClosesAndAsksAgainLater() {
        Dialog dialog = show();
        click(dialog, "commet_star_cancel");
        assertFalse(dialog.isShowing());
        assertFalse(rated());
        // Cancelling must start no activity and log no callback, and the next show() must return a
        // new dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotSame(dialog, show());
    }

    private static boolean rated() {
        // Scans every line logged under the game log tag for the exact five-star callback message.
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals("SNSGameManager.On5StarComment: 5"));
    }

    private Dialog show() {
        RatingDialog.showRatingDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserted here so each caller starts from a dialog that is actually on screen.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(Dialog dialog, String id) {
        // getIdentifier returns 0 for an unknown name, which leaves findViewById with no view to
        // click.
        dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }
}
