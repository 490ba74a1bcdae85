/*
 * Covers choosing a country code from the login form and grouping countries into letter sections.
 * The first test opens the login screen through IntentRouter and types a 7-digit number. It then
 * opens the picker from the form, waits for the picker's list, taps the Australia row with real
 * touch events and hands the picker's result back to the login activity to check the form. The
 * second test calls CodeSectionGrouper directly. rows and collect turn sections and view trees
 * into lists of strings, so each check is a single comparison.
 */
package com.galmenix.app.patient.module.country.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.RegisterFormBaseBinding;
import com.galmenix.app.patient.module.country.code.adapter.CodeAdapter;
import com.galmenix.app.patient.module.country.code.data.CodeEntity;
import com.galmenix.app.patient.module.country.code.viewModel.CodeSection;
import com.galmenix.app.patient.module.country.code.viewModel.CodeSectionGrouper;
import com.galmenix.app.patient.module.user.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCodeActTest {
    @Test
    public void loginPicksACountryFromTheLetterSections() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openLogin(home);
        // The login activity is built from the intent that home tried to start, which is how
        // Robolectric replays a launch.
        LoginAct login = Robolectric.buildActivity(LoginAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RegisterFormBaseBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.main_layout));
        form.nameInput.setText("0412345");
        shadowOf(Looper.getMainLooper()).idle();
        // The send control is the second child of the phone input's parent; with no country chosen
        // it stays disabled for this number.
        View send = ((ViewGroup) form.phoneInput.getParent()).getChildAt(1);
        assertFalse(send.isEnabled());

        form.container.performClick();
        // The form starts the picker for a result, so the request is kept to deliver the answer
        // back later.
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        SelectCodeAct act = Robolectric.buildActivity(SelectCodeAct.class, picker.intent).setup().get();
        RecyclerView recycler = act.findViewById(R.id.recycler);
        long end = System.currentTimeMillis() + 10000;
        // The adapter is set asynchronously; the loop idles the main looper for up to 10 seconds
        // until it appears.
        while (recycler.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        CodeAdapter adapter = (CodeAdapter) recycler.getAdapter();
        // Each letter header comes before its countries, and the letters run in alphabetical
        // order.
        assertEquals("[A, 澳大利亚, D, 德国, F, 法国, H, 韩国, J, 加拿大, M, 美国, R, 日本, X, 新加坡, Y, 英国, "
                + "Z, 中国, 中国香港, 中国澳门, 中国台湾]", rows(adapter.getData()).toString());

        // What the user sees: the header row and the country row with its code; a tap picks it.
        recycler.measure(0, 0);
        // Measuring and laying out gives the rows real bounds, which the touch events below need
        // in order to hit row 1.
        recycler.layout(0, 0, 480, 2000);
        assertEquals("A", ((TextView) recycler.getChildAt(0).findViewById(R.id.section)).getText().toString());
        View row = recycler.getChildAt(1);
        assertEquals("61", ((TextView) row.findViewById(R.id.code)).getText().toString());
        // The centre of row 1, the 澳大利亚 row with code 61.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap; it picks the country and
        // finishes the picker.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());

        // Back on the login form: the country and its code show, and a 7-digit number may get a code.
        shadowOf(login).receiveResult(picker.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(form.container, texts);
        assertTrue(texts.toString(), texts.contains("澳大利亚") && texts.contains("+61"));
        // With +61 chosen, the same 7-digit number now enables send.
        assertTrue(send.isEnabled());
    }

    @Test
    public void aCountryWithoutAnIndexLetterIsListedOnceUnderHash() {
        List<CodeSection> sections = CodeSectionGrouper.INSTANCE.groupBySection(Arrays.asList(
                new CodeEntity("61", "澳大利亚", "A"), new CodeEntity("599", "库拉索", null)));
        // A null index letter puts the entry under a "#" header, which here follows the A section.
        assertEquals("[A, 澳大利亚, #, 库拉索]", rows(sections).toString());
    }

    private static List<String> rows(List<CodeSection> sections) {
        List<String> rows = new ArrayList<>();
        // A header section contributes its letter; any other section contributes its country's
        // Chinese name.
        for (CodeSection s : sections) rows.add(s.isHeader ? s.header : s.t.getCountry_name_cn());
        return rows;
    }

    /**
     * Walks depth first, adding each TextView's text and then visiting the children of any
     * ViewGroup.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
