package com.galmenix.app.patient.module.address.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.address.adapter.PoiAdapter;
import com.galmenix.app.patient.module.address.viewModel.AddressItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchViewTest {
    @Test
    public void typedKeywordListsOnlyTheMatchingPlacesOfTheCity() {
        AddressSearchView view = new AddressSearchView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        view.setCityName("北京");
        EditText edit = view.findViewById(R.id.hp_search_edit);
        RecyclerView list = view.findViewById(R.id.hp_recycler);

        edit.setText("望京");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("望京SOHO", "望京医院"), names(list));

        edit.setText("医院");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("望京医院"), names(list));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (AddressItem item : ((PoiAdapter) list.getAdapter()).getData()) names.add(item.getName());
        return names;
    }
}
