package com.galmenix.app.patient.module.manager;

import android.content.Context;

import com.galmenix.app.patient.message.MarsMessageLoader;
import com.galmenix.app.patient.message.cache.MessageRecord;
import com.galmenix.app.patient.module.card.data.CardCommands;
import com.galmenix.app.patient.module.card.data.CardMessageManager;
import com.galmenix.app.patient.module.chat.chatkit.ChatAdapter;
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageItem;
import com.galmenix.app.patient.module.pay.viewModel.OnOrderPayResult;
import com.galmenix.app.patient.module.pay.viewModel.PayReporter;
import com.galmenix.app.patient.uikit.HPViewModel;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * Turns the user's card messages into a ChatAdapter through CardHelper. While the list is shown,
 * cards that arrive are added at the end; after it was left, the unread ones are added on resume.
 */
public class CardViewModel extends HPViewModel implements MarsMessageLoader.OnIncoming, OnOrderPayResult {
    private final CardHelper cardHelper;
    private OnCardLoadListener listener;
    private ChatAdapter adapter;
    private boolean showing = true;
    private QMUITipDialog deletingDialog;

    public CardViewModel(Context context) {
        super(context);
        cardHelper = new CardHelper(context);
        cardHelper.setDelListener(this::deleteCard);
        CardMessageManager.INSTANCE.init(context);
    }

    /**
     * Loads the cards and hands them to the listener in one adapter, oldest first.
     */
    public void setListener(OnCardLoadListener listener) {
        this.listener = listener;
        CardMessageManager.INSTANCE.setListener(this);
        PayReporter.INSTANCE.setListener(this);
        CardMessageManager.INSTANCE.loadMessages(records -> {
            adapter = new ChatAdapter(cardHelper.mergeAndSort(new ArrayList<>(records), new ArrayList<>()));
            if (this.listener != null) this.listener.onSuccess(adapter);
            return Unit.INSTANCE;
        });
    }

    public int getLastIndex() {
        return adapter == null ? 0 : Math.max(adapter.getData().size() - 1, 0);
    }

    /**
     * The list is left: cards arriving from now on are counted as unread instead of shown.
     */
    public void enableMessageObserver() {
        showing = false;
    }

    /**
     * The list is shown again: the cards that came meanwhile are added.
     */
    public void resume() {
        if (showing) return;
        showing = true;
        CardMessageManager.INSTANCE.refreshUnread(mContext);
    }

    public void unregister() {
        PayReporter.INSTANCE.clearListener();
        listener = null;
        adapter = null;
        if (deletingDialog != null) deletingDialog.dismiss();
    }

    /**
     * The dialog shown while a card that was long-pressed is removed.
     */
    public void createLoadingDialog() {
        if (deletingDialog == null) {
            deletingDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
        }
    }

    @Override
    public void onComing(MessageRecord message) {
        if (showing && isCard(message)) addCards(Arrays.asList(message));
    }

    @Override
    public void onSync(List<MessageRecord> datas) {
        addCards(datas);
    }

    /**
     * A paid drug order turns its card into a bought one.
     */
    @Override
    public void onSuccess(String orderId) {
        int position = OrderCardUpdater.findAndMarkOrder(orderId, adapter, CardMessageManager.INSTANCE.getLoader());
        if (position >= 0) adapter.refreshItem(position);
    }

    private boolean isCard(MessageRecord message) {
        return Arrays.asList(CardCommands.COMMANDS).contains(message.getCommand());
    }

    /**
     * Adds the records that have no card in the list yet and scrolls to the latest.
     */
    private void addCards(List<MessageRecord> records) {
        if (adapter == null || records == null) return;
        List<MessageRecord> added = new ArrayList<>();
        for (MessageRecord r : records) {
            if (indexOf(r.getMessageId()) < 0) added.add(r);
        }
        if (added.isEmpty()) return;
        cardHelper.mergeAndSort(added, adapter.getData());
        adapter.notifyDataSetChanged();
        if (listener != null) listener.onScrollBottom();
    }

    private int indexOf(long messageId) {
        List<ChatMessageItem> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Long id = data.get(i).getCard().getItemId();
            if (id != null && id == messageId) return i;
        }
        return -1;
    }

    private void deleteCard(long messageId) {
        MarsMessageLoader loader = CardMessageManager.INSTANCE.getLoader();
        if (loader == null || adapter == null) return;
        if (deletingDialog != null) deletingDialog.show();
        if (loader.deleteMessage(messageId)) {
            int index = indexOf(messageId);
            if (index >= 0) adapter.remove(index);
        }
        if (deletingDialog != null) deletingDialog.dismiss();
    }
}
