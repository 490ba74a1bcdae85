package com.galmenix.app.patient.module.country.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.country.code.adapter.CodeAdapter;
import com.galmenix.app.patient.module.country.code.viewModel.CodeSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCodeActTest {
    @Test
    public void countryListShowsInLetterSections() throws Exception {
        SelectCodeAct act = Robolectric.buildActivity(SelectCodeAct.class).setup().get();
        RecyclerView recycler = act.findViewById(R.id.recycler);
        long end = System.currentTimeMillis() + 10000;
        while (recycler.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        CodeAdapter adapter = (CodeAdapter) recycler.getAdapter();
        List<String> rows = new ArrayList<>();
        for (CodeSection s : adapter.getData()) rows.add(s.isHeader ? s.header : s.t.getCountry_name_cn());
        assertEquals("[A, 澳大利亚, D, 德国, F, 法国, H, 韩国, J, 加拿大, M, 美国, R, 日本, X, 新加坡, Y, 英国, "
                + "Z, 中国, 中国香港, 中国澳门, 中国台湾]", rows.toString());

        // What the user sees: the header row and the country row with its code.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        assertEquals("A", ((TextView) recycler.getChildAt(0).findViewById(R.id.section)).getText().toString());
        assertEquals("61", ((TextView) recycler.getChildAt(1).findViewById(R.id.code)).getText().toString());
        assertTrue(recycler.getChildCount() > 2);
    }
}
