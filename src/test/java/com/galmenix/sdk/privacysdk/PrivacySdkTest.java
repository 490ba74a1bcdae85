/*
 * Checks the privacy consent dialog keyed by "3011". Declining dismisses it, reports false and
 * stores "false" under "agree_3011". A later show then opens a new dialog, and agreeing reports
 * true. After agreement, a further show opens no new dialog.
 */
package com.galmenix.sdk.privacysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.galmenix.app.athena.R;
import com.galmenix.sdk.privacysdk.config.PrivacyPrefs;
import com.galmenix.sdk.privacysdk.dialog.HHBaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacySdkTest {
    private final List<Boolean> answers = new ArrayList<>();
    /**
     * Appends each answer, so answers records them in order.
     */
    private final HHBaseDialog.HHConfirmListener listener = answers::add;

    @Test
    public void declineIsRememberedAndAskedAgainUntilAgreed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = show(activity);
        first.findViewById(R.id.not_agree).performClick();
        assertFalse(first.isShowing());
        assertEquals("[false]", answers.toString());
        // The stored key is "agree_" followed by the key passed to showConfirmDialog.
        assertEquals("false", PrivacyPrefs.Companion.getAccessor().loadValue(activity, "agree_3011"));

        Dialog second = show(activity);
        assertNotSame(first, second);
        second.findViewById(R.id.agree).performClick();
        assertEquals("[false, true]", answers.toString());

        // The same dialog is still the latest, so no new one opened after agreement.
        assertSame(second, show(activity));
    }

    /** HomeAct's call; returns the dialog showing afterwards. */
    private Dialog show(Activity activity) {
        PrivacySdk.Companion.getApi().showConfirmDialog(activity, null, "请阅读《用户许可协议》和《隐私政策》", "3011", listener);
        // Drains the main looper so a posted show runs before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
