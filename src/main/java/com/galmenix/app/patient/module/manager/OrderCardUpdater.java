/*
 * Finds the drug card for an order in a chat adapter, marks it as bought, and moves the loader's
 * latest uuid to that card's order time.
 */
package com.galmenix.app.patient.module.manager;

import android.text.TextUtils;

import com.galmenix.app.patient.message.MarsMessageLoader;
import com.galmenix.app.patient.module.card.CardTypeConfig;
import com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel;
import com.galmenix.app.patient.module.chat.chatkit.ChatAdapter;
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageItem;

import java.util.List;

class OrderCardUpdater {

    /**
     * Returns the index of the first drug card whose order id matches, or -1 if the adapter or
     * loader is null or nothing matches. TextUtils.equals treats two null ids as equal. Only that
     * first match is changed.
     */
    static int findAndMarkOrder(String orderId, ChatAdapter adapter, MarsMessageLoader loader) {
        if(adapter==null || loader==null)return -1;
        List<ChatMessageItem> list = adapter.getData();
        for (ChatMessageItem item : list) {
            if (item.getItemType() == CardTypeConfig.drug()) {
                // The item type check comes first, so the cast runs only on drug items.
                DrugCardViewModel card = (DrugCardViewModel) item.getCard();
                if (TextUtils.equals(card.getOrderId(), orderId)) {
                    card.setBought(true);
                    card.setRemark("查看订单");
                    loader.setLatestUuid(card.getOrderTime());
                    return list.indexOf(item);
                }
            }
        }
        return -1;
    }

}
