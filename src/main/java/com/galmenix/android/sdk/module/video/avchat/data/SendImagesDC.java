/*
 * Collects one key per photo in the record and posts the list under the order id to
 * /call/sendImages, through the inherited emptyModelRequest.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.module.call.CallConfig;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

import java.util.ArrayList;

/**
 * Sends the case images taken during a call to the doctor, kept with the call's order.
 */
public class SendImagesDC extends HHDataController<HHEmptyModel> {

    public SendImagesDC(Context context) {
        super(context);
    }

    public void sendPhotos(String orderId, MRecordInfo info, HHDataControllerListener listener) {
        ArrayList<String> images = new ArrayList<>();
        // info must be non-null, since getPhotos is called on it directly.
        for (HHCaseImageModel photo : info.getPhotos()) {
            // Each photo adds its s3key when that is set, else its imageurl, which may itself be
            // null; three photos always give three entries.
            images.add(photo.s3key != null ? photo.s3key : photo.imageurl);
        }
        // Only an empty photo list stops here: the listener hears false with a prompt to take the
        // images first, and no request is made.
        if (images.isEmpty()) {
            listener.onResult(false, "请先拍摄病历图片");
            return;
        }
        emptyModelRequest(new CallConfig("/call/sendImages", HHEmptyModel.class, null,
                CallConfig.map("orderId", orderId, "images", images)), listener);
    }
}
