/*
 * Three post-call requests, each built as a CallConfig and passed to the inherited
 * emptyModelRequest together with the listener. Each sends a map keyed by the call's order id, and
 * each expects an HHEmptyModel.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.module.call.CallConfig;

/**
 * Posts the answer to the post-call question, the rating and the complaint under the call's
 * order id.
 */
public class CommentDC extends HHDataController<HHEmptyModel> {

    public CommentDC(Context context) {
        super(context);
    }

    /**
     * The order id, question id and answer text go in CallConfig's fourth argument; the third is
     * null, as in the other two requests here.
     */
    public void create(String orderId, long questionId, String content, HHDataControllerListener listener) {
        emptyModelRequest(new CallConfig("/comment/answer", HHEmptyModel.class, null,
                CallConfig.map("orderId", orderId, "questionId", questionId, "content", content)), listener);
    }

    /**
     * The rating goes into the map as an Integer; no range check is made on it here.
     */
    public void rate(String orderId, String content, int rating, HHDataControllerListener listener) {
        emptyModelRequest(new CallConfig("/comment/rate", HHEmptyModel.class, null,
                CallConfig.map("orderId", orderId, "content", content, "rating", rating)), listener);
    }

    /**
     * The complaint goes on its own endpoint with only the order id and the text.
     */
    public void feedback(String orderId, String content, HHDataControllerListener listener) {
        emptyModelRequest(new CallConfig("/comment/feedback", HHEmptyModel.class, null,
                CallConfig.map("orderId", orderId, "content", content)), listener);
    }
}
