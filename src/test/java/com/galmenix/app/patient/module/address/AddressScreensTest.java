/*
 * Drives the real delivery-address activities against a fresh ServerSession per test, started
 * after UserCache is cleared so no cached user carries over. Each screen is opened through
 * IntentRouter from a bare host activity, and every next screen is built from the intent the
 * previous one started. One test adds an address with a place search, then edits it and deletes it
 * by long press, checking the server's list after each step. The other seeds two addresses and an
 * order on the server and picks an address from the order confirm screen's dialog.
 */
package com.galmenix.app.patient.module.address;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galmenix.app.patient.ServerSession.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.module.address.entity.HAddress;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.AddressSearchBaseBinding;
import com.galmenix.app.patient.binding.DrugOrderBindingBase;
import com.galmenix.app.patient.module.address.data.AddressDC;
import com.galmenix.app.patient.module.address.data.CreateDC;
import com.galmenix.app.patient.module.drug.OrderConfirmAct;
import com.galmenix.app.patient.module.drug.data.OrderListDC;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.server.DrugHandler;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The delivery address screens as the user center and the drug order open them. */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerSession session;

    @Before
    public void start() throws Exception {
        // Cleared before the session registers its user, so the screens start without a previous
        // test's cached user.
        UserCache.clear();
        session = new ServerSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void anAddressIsAddedWithAPlaceSearchThenEditedAndDeletedByLongPress() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openAddressManage(host);
        AddressManageAct list = start(host, AddressManageAct.class);
        // Waits for the empty-list message the list shows when the user has no address.
        idleUntil(() -> texts(list).contains("还没有收货地址，快去添加吧"));

        list.findViewById(R.id.bottom_layout).performClick();
        CreateAddressAct create = start(list, CreateAddressAct.class);
        // The form's children are used by index: 1 name, 2 phone, 3 place picker, 4 house number,
        // 5 save button.
        ViewGroup form = (ViewGroup) ((ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0);
        save(form);
        // Saving with an empty name is refused with a toast before anything is sent.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) form.getChildAt(1)).setText("张三");
        ((TextView) form.getChildAt(2)).setText("139123");
        save(form);
        // A six-digit phone is refused too, and the server still holds no address.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverList().size());

        ((TextView) form.getChildAt(2)).setText("13912345678");
        form.getChildAt(3).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        // The search screen is built only after a GPS fix near 31.24, 121.50 is in place.
        SuggestAddressListAct search = placeSearchNear(pick, 31.24, 121.50);
        AddressSearchBaseBinding b = DataBindingUtil.getBinding(((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0));
        // The nearby places load before any search is typed.
        idleUntil(() -> texts(search).contains("东方明珠"));
        b.searchText.performClick();
        ((TextView) b.searchView.findViewById(R.id.hp_search_edit)).setText("医院");
        RecyclerView found = b.searchView.findViewById(R.id.hp_recycler);
        // Waits until the search results list has laid out at least one row; exactly one is
        // expected.
        idleUntil(() -> texts(search).size() > 0 && found.getChildCount() > 0);
        assertEquals("上海国际医院", ((TextView) found.getChildAt(0).findViewById(R.id.hp_address_name)).getText().toString());
        assertEquals(1, found.getChildCount());
        // A real down/up touch pair, so the RecyclerView's own touch handling picks the row.
        tap(found, 0);
        assertTrue(search.isFinishing());
        // Hands the search's result intent back to the form as the answer to its pick request.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        ((TextView) form.getChildAt(4)).setText("3号楼502");
        save(form);
        idleUntil(create::isFinishing);
        // The list row joins the picked place's address with the house number into one text.
        assertTrue(texts(list).contains("徐汇区漕溪北路88号上海国际医院3号楼502"));

        // 600 ms of real time pass before the click, more than the 500 ms window the pay button's
        // comment describes.
        Thread.sleep(600);
        list.onItemClick(0);
        CreateAddressAct edit = start(list, CreateAddressAct.class);
        ViewGroup editForm = (ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("张三", ((TextView) editForm.getChildAt(1)).getText().toString());
        ((TextView) editForm.getChildAt(4)).setText("5号楼101");
        save(editForm);
        idleUntil(edit::isFinishing);
        assertTrue(texts(list).contains("徐汇区漕溪北路88号上海国际医院5号楼101"));
        // The edit reaches the server's record, not just the screen.
        assertEquals("5号楼101", serverList().get(0).houseNum);

        list.onItemLongClicked(0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确定删除该地址吗？"));
        // Confirms in the dialog's delete button, found by its text; the list goes back to the
        // empty message.
        find(dialog, "删除").performClick();
        idleUntil(() -> texts(list).contains("还没有收货地址，快去添加吧"));
        assertEquals(0, serverList().size());
    }

    @Test
    public void theOrdersAddressDialogSetsTheTappedAddressOnTheOrder() throws Exception {
        add("张三", "望京SOHO");
        add("李四", "国贸大厦");
        // The order is created on the server for the session's user with one drug, quantity 2 at
        // 12.5.
        String orderId = session.server.drugs().createOrder(session.account.uuid,
                Arrays.asList(new DrugHandler.Drug("阿莫西林胶囊", "0.25g*24粒", 2, "盒", 12.5f)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openOrderConfirm(host, orderId);
        OrderConfirmAct order = start(host, OrderConfirmAct.class);
        // The order row shows the drug's name and spec joined by a space.
        idleUntil(() -> texts(order).contains("阿莫西林胶囊 0.25g*24粒"));

        DrugOrderBindingBase binding = DataBindingUtil.getBinding(((ViewGroup) order.findViewById(android.R.id.content)).getChildAt(0));
        Thread.sleep(600);  // the pay button ignores a tap within 500 ms of the last one, any test's
        binding.payButton.performClick();
        // The dialog's button with the create-address title leads on to the address selection.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.hp_address_list_create_title)).performClick();
        // Waits until the selection dialog has replaced the previous one as the latest dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.galmenix.app.patient.module.address.widget.SelectDialog);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rows = sheet.findViewById(R.id.hp_recycler);
        assertTrue(texts(sheet).containsAll(Arrays.asList("李四", "张三")));
        // The second row must be 张三's address, since the checks below expect 张三 on the order.
        tap(rows, 1);

        OrderListDC orders = new OrderListDC(app);
        // Each poll sends a new list request, until the first order comes back with an address on
        // it.
        idleUntil(() -> new Result().run(orders::getList).success
                && orders.mData.getList().get(0).getFamUserAddressEntity() != null);
        assertEquals("张三", orders.mData.getList().get(0).getFamUserAddressEntity().name);
        assertTrue(texts(order).contains("张三"));
        // The address block on the order screen has been laid out at a non-zero width.
        assertTrue(order.findViewById(R.id.hp_address_info_layout).getWidth() > 0);
    }

    private SuggestAddressListAct placeSearchNear(Intent pick, double lat, double lng) {
        // Location permission, an enabled GPS provider and a fix stamped with the current time are
        // all set before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        return Robolectric.buildActivity(SuggestAddressListAct.class, pick).setup().get();
    }

    private void add(String name, String building) {
        HAddress a = new HAddress();
        a.name = name;
        a.phoneNum = "13912345678";
        a.buildingName = building;
        // Seeds an address through the data controller directly, without the screens.
        CreateDC dc = new CreateDC(app);
        assertTrue(new Result().run(l -> dc.add(a, l)).success);
    }

    private List<HAddress> serverList() {
        // A new controller per call, so each list is a fresh answer from the server.
        AddressDC dc = new AddressDC(app);
        assertTrue(new Result().run(dc::getList).success);
        return dc.mData.list;
    }

    private static void save(ViewGroup form) throws InterruptedException {
        // Waits 600 ms of real time, then taps the save button at child index 5.
        Thread.sleep(600);
        form.getChildAt(5).performClick();
    }

    /** A finger's tap on the row at position. */
    private static void tap(RecyclerView list, int position) {
        // Position indexes the laid-out child views, not the adapter, so the row must be on
        // screen.
        View row = list.getChildAt(position);
        // Taps the row's centre; the up event comes 50 ms after the down.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the activity the app started is not the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View find(View v, String text) {
        // Depth-first: returns the first TextView whose text equals text exactly, or null if none
        // does.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
