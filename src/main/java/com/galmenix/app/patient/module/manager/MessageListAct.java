/*
 * Screen that shows the merged cards and messages in a RecyclerView. The list stays hidden until
 * CardViewModel reports an adapter through onSuccess. After that, the screen sets the adapter,
 * scrolls to the last item and only then makes the list visible. The lifecycle methods turn the
 * view model's message observing on and off.
 */
package com.galmenix.app.patient.module.manager;

import android.util.Log;
import android.view.View;

import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.uikit.HHRecyclerAct;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.message.MessageUnreadStore;
import com.galmenix.app.patient.module.chat.chatkit.ChatAdapter;
import com.orhanobut.logger.Logger;

/**
 * 这里加载所有的卡片和消息
 */

public class MessageListAct extends HHRecyclerAct implements OnCardLoadListener {

    private CardViewModel cardViewModel;


    protected HHDataController createDataController() {
        return null;
    }

    @Override
    protected Object createData() {
        return createDataController();
    }

    @Override
    protected void initViews() {
        super.initViews();
        cardViewModel = new CardViewModel(this);
        // Hidden at start so that nothing shows before the first adapter arrives and is scrolled.
        recyclerView.setVisibility(View.GONE);
        setupRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        refresh();
    }

    private void setupRecyclerView() {
        recyclerView.requestDisallowInterceptTouchEvent(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A change duration of zero stops item updates from cross-fading.
        if (recyclerView.getItemAnimator() != null)
            recyclerView.getItemAnimator().setChangeDuration(0L);
    }

    private void scrollToLatest() {
        recyclerView.scrollToPosition(cardViewModel.getLastIndex());
    }

    protected void scrollToBottomDelayed() {
        // The 20 ms delay lets the new adapter lay out before scrolling to the last index.
        recyclerView.postDelayed(MessageListAct.this::scrollToLatest, 20);
    }

    @Override
    protected void onItemClick(int i) {

    }

    @Override
    public void onRefresh() {
        // Registers this screen as the listener that receives onSuccess and onScrollBottom.
        cardViewModel.setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_layout;
    }


    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause");
        // On pause, the view model is told to enable its message observer, and unread tracking is
        // turned on for this screen.
        if(cardViewModel!=null)cardViewModel.enableMessageObserver();
        MessageUnreadStore.Companion.enableRecord(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume");
        if(cardViewModel!=null)cardViewModel.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregister is logged instead of thrown, including when cardViewModel
        // was never created.
        try{
            cardViewModel.unregister();
        }catch (Exception e){
            Log.e("HH",e.getMessage());
        }
    }

    @Override
    public void onSuccess(ChatAdapter adapter) {
        // Posted to the view's message queue, so the adapter is swapped on the UI thread whatever
        // thread called this.
        recyclerView.post(() -> showMessages(adapter));
    }

    private void showMessages(ChatAdapter adapter){
        try {
            setAdapter(adapter);
            recyclerView.setVisibility(View.GONE);
            scrollToBottomDelayed();
            // Posted with the same 20 ms delay after the scroll, so it runs after the scroll and
            // the list appears already at the latest item.
            recyclerView.postDelayed(MessageListAct.this::showRecyclerView, 20);
            cardViewModel.createLoadingDialog();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private void showRecyclerView(){
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollBottom() {
        scrollToBottomDelayed();
    }
}
