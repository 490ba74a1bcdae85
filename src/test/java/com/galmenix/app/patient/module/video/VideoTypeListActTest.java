/*
 * Opens the category video list through the home widget's before-click listener and builds the
 * started activity from the recorded intent. It then checks the category title, the three videos
 * the server returns with the first one's title, and that the call-doctor button is laid out with
 * a width.
 */
package com.galmenix.app.patient.module.video;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static com.galmenix.app.patient.ServerSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTypeListActTest {
    @Test
    public void theHomeCategoryEntryListsThatCategorysVideos() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener needs only some View. It starts the list activity on home.
        new HomeWidgetViewModel(home).getBeforeClickListener().onClick(new View(home));
        VideoTypeListAct act = Robolectric.buildActivity(VideoTypeListAct.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("产前准备", act.getTitle().toString());
        RecyclerView recycler = act.findViewById(R.id.recycler);
        // The adapter is set after the list data arrives, so the test polls for it.
        idleUntil(() -> recycler.getAdapter() != null);
        VideoTypeAdapter adapter = (VideoTypeAdapter) recycler.getAdapter();
        assertEquals(3, adapter.getData().size());
        assertEquals("孕期营养", adapter.getData().get(0).getMTitle());
        assertTrue(texts(act).contains("呼叫医生"));
        // A width above zero shows that the button was laid out, beyond its text being present.
        assertTrue(act.findViewById(R.id.call_btn).getWidth() > 0);
    }
}
