/*
 * Turns a stored chat message record into a ChatMessageItem that carries a card view model. The
 * record's command string picks a builder. Each builder reads the record's JSON content into a
 * small private holder class with Gson, copies its fields into a view model and attaches a click
 * listener that routes through IntentRouter. parse then adds the sender's avatar, name and
 * formatted time. If anything fails, parse builds a text card showing the error instead, so every
 * record still yields an item.
 */
package com.galmenix.app.patient.module.card.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.common.text.MessageTimeFormatter;
import com.galmenix.app.patient.medicRecords.entity.Medication;
import com.galmenix.app.patient.message.cache.MessageRecord;
import com.galmenix.app.patient.module.card.viewModel.AppointDoctorViewModel;
import com.galmenix.app.patient.module.card.viewModel.BaseCardViewModel;
import com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel;
import com.galmenix.app.patient.module.card.viewModel.DrugInfo;
import com.galmenix.app.patient.module.card.viewModel.VipContentCardViewModel;
import com.galmenix.app.patient.module.card.viewModel.SummaryCardViewModel;
import com.galmenix.app.patient.module.card.viewModel.TextCardViewModel;
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageContent;
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageItem;

import java.io.Serializable;
import java.util.List;

public class CardParser {
    private Context context;

    public CardParser(Context context){
        this.context = context;
    }

    /**
     * Catches every exception from dispatch, from a builder or from the id conversion. The
     * fallback item gets neither an item id nor a timestamp.
     */
    public ChatMessageItem parse(MessageRecord record){
        try {
            BaseCardViewModel cardViewModel = CardDispatcher.dispatch(context, record);
            // The message id must parse as a long. For example "123" gives 123, while a
            // non-numeric id throws NumberFormatException and ends in the catch below.
            cardViewModel.setItemId(Long.valueOf(record.getMessageId()));
            ChatMessageItem item =  new ChatMessageItem(cardViewModel, buildChatMessage(record));
            item.setTimestamp(record.getTime());
            return item;
        }catch (Exception e){
            com.orhanobut.logger.Logger.e(e.getMessage());
            return new ChatMessageItem(new TextCardViewModel(context, "消息出错："+e.toString()),
                    buildChatMessage(record));
        }
    }

    /**
     * Copies the sender's picture and name and formats the record time for the item header. It is
     * used on both the success path and the error path.
     */
    private ChatMessageContent buildChatMessage(MessageRecord msg) {
        ChatMessageContent chat_msg = new ChatMessageContent();
        chat_msg.avatarUrl = msg.getFromPic();
        chat_msg.name = msg.getFromName();
        chat_msg.time = MessageTimeFormatter.format(msg.getTime(), false);
        return chat_msg;
    }

    public static class CardDispatcher {
        static BaseCardViewModel dispatch(Context context, MessageRecord record) {
            String cmd = record.getCommand();
            // A switch on a null String throws NullPointerException, so a record with no command
            // also becomes the error card in parse.
            switch (cmd) {
                case CardCommands.COMMAND_BUY_DRUG:
                    return buildDrugInfo(context, record);
                case CardCommands.COMMAND_SUMMARY:
                    return buildSummary(context, record);
                case CardCommands.COMMAND_BRAIN_TASK:
                    return buildBrainTask(context, record);
                // Both brain summary commands share one builder, which tells them apart by the
                // command field inside the JSON, not by the record's command.
                case CardCommands.COMMAND_BRAIN_SUMMARY:
                case CardCommands.COMMAND_BRAIN_ONCE_SUMMARY:
                    return buildBrainSummary(context, record);
                case CardCommands.COMMAND_PRODUCT_TIP:
                    return buildProductTips(context, record);
                case CardCommands.COMMAND_APPOINT_DOCTOR:
                    return buildAppointDoctor(context, record);
                default:
                    return new TextCardViewModel(context, "暂不支持此消息");
            }
        }
    }

    /******************* privates **********************/
    private static class ProductSuccess implements Serializable {
        /**
         * Gson fills the holder classes by field name, so a missing key leaves its field null.
         * Empty content makes fromJson return null, and the field reads then throw into parse's
         * catch.
         */
        List<String> content;
        String expireTips;
    }
    private static VipContentCardViewModel buildProductTips(Context context, MessageRecord msg) {
        Gson gson = new Gson();
        ProductSuccess success = gson.fromJson(msg.getContent(), ProductSuccess.class);
        List<String> content = success.content;
        String expireTips = success.expireTips;
        VipContentCardViewModel model = new VipContentCardViewModel(content, expireTips);
        // A click opens the permissions screen. The view passed to the handler is not used.
        model.setClickListener(view -> {
            handleProductTipsClick(context, view);
        });
        return model;
    }

    private static void handleProductTipsClick(Context context, View view) {
        IntentRouter.openPermissions(context);
    }

    private static class AppointDoctorJson implements Serializable {
        String doctorId;
        String doctorName;
        String startTime;
        String endTime;
        String photo;
    }
    /**
     * By the time this runs, dispatch has already read the record's command, so the record is
     * non-null and the branch below always runs.
     */
    private static AppointDoctorViewModel buildAppointDoctor(Context context, MessageRecord record) {
        AppointDoctorViewModel model = new AppointDoctorViewModel(context);
        if (record != null) {
            Gson gson = new Gson();
            AppointDoctorJson appoint = gson.fromJson(record.getContent(), AppointDoctorJson.class);
            // The values go to these setters as they stand: the doctor name to setHospital, the
            // photo to setAppointTime (CardDoctorView loads it as the image), the time range to
            // setDoctorTitle and the expiry flag to setSelected.
            model.setHospital(appoint.doctorName);
            model.setAppointTime(appoint.photo);
            model.setDoctorName(context.getString(R.string.hp_card_recommend_doctor_des, appoint.doctorName));
            model.setDoctorTitle(CardTimeUtils.formatTimeRange(appoint.startTime, appoint.endTime));
            // Marks the card selected once the current time is past the end time. An unparsable
            // end time counts as not expired.
            model.setSelected(CardTimeUtils.isExpired(appoint.endTime));
        }
        return model;
    }

    private static class SummaryJson implements Serializable {
        String orderId;
        long medicRecordId;
        String name;
    }
    private static SummaryCardViewModel buildSummary(Context context, MessageRecord msg) {
        Gson gson = new Gson();
        SummaryJson summary = gson.fromJson(msg.getContent(), SummaryJson.class);
        // An empty or missing orderId picks the doctor consultation title. Any orderId picks the
        // expert title.
        boolean isSelfCard = TextUtils.isEmpty(summary.orderId);
        SummaryCardViewModel model = new SummaryCardViewModel(summary.name,msg.getCreateTime(),
                isSelfCard?"医生视频咨询总结":"专家视频咨询总结", summary.medicRecordId);
        // The patient uuid and the order id are stored here, and handleSummaryClick reads them
        // back through the matching getters, together with the record id, to open the health
        // detail screen.
        model.setSelectedTime(msg.getPatientUuid());
        model.setSummaryText(summary.orderId);
        model.setDetailText(context.getString(R.string.hp_card_summary_name_title));
        model.setFooterText(context.getString(R.string.hp_card_summary_time_title));

        model.setClickListener(view ->handleSummaryClick(context, model, view));
        return model;
    }

    /**
     * Routing errors are only logged, so a failed click leaves the chat as it is.
     */
    private static void handleSummaryClick(Context context, SummaryCardViewModel model, View v){
        try {
            IntentRouter.openHealthDetail(context, model.getSelectedTime(),
                    model.getRId(), model.getSummaryText());
        }catch (Exception e){
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    private static class BrainTask implements Serializable{
        String orderId;
        String title; //卡片标题
        String babyName;
        String finishTime; //完成时间
        String url;
    }
    private static SummaryCardViewModel buildBrainTask(Context context, MessageRecord record){
        Gson gson = new Gson();
        BrainTask task = gson.fromJson(record.getContent(), BrainTask.class);
        String time;
        // When the finish time is empty, the fixed text for "within a week" is shown instead.
        if(TextUtils.isEmpty(task.finishTime)){
            time = "一周内";
        }else{
            time = task.finishTime;
        }
        // The record id is 0 because a click here opens the task URL, not a record.
        SummaryCardViewModel model = new SummaryCardViewModel(task.babyName, time, task.title, 0);
        model.setSelectedTime(record.getPatientUuid());
        model.setSummaryText(task.orderId);
        model.setDetailText("评估宝宝");
        model.setFooterText("完成时间");
        model.setClickListener(v->handleBrainTaskClick(context, task, v));
        return model;
    }
    private static void handleBrainTaskClick(Context context, BrainTask task, View v){
        try{
            IntentRouter.openWebUrl(context, task.url);
        }catch (Exception e){
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    private static class BrainSummaryJson implements Serializable {
        String command;
        String name;
        String time;
        long medicRecordId;
        String forwardUrl;
    }
    private static SummaryCardViewModel buildBrainSummary(Context context, MessageRecord record){
        Gson gson = new Gson();
        BrainSummaryJson summaryJson = gson.fromJson(record.getContent(), BrainSummaryJson.class);
        // Decides by the command inside the JSON: "babyBrainSummary" gives the full summary title
        // and a web link on click. Any other value, including a missing one, gives the short
        // summary title and opens the health detail screen.
        boolean isSummry = TextUtils.equals(summaryJson.command, CardCommands.COMMAND_BRAIN_SUMMARY);
        SummaryCardViewModel model = new SummaryCardViewModel(summaryJson.name, summaryJson.time,
                isSummry ? "大脑发育评估总结" : "大脑发育评估小结",
                summaryJson.medicRecordId);
        model.setSelectedTime(record.getPatientUuid());
        model.setDetailText("评估宝宝");
        model.setFooterText("评估时间");

        model.setClickListener(v -> handleBrainSummaryClick(isSummry, context, summaryJson, model, v));
        return model;
    }

    private static void handleBrainSummaryClick(boolean isSummry, Context context, BrainSummaryJson summaryJson,
                                                SummaryCardViewModel model, View v) {
        try {
            if (isSummry) {
                IntentRouter.openWebUrl(context, summaryJson.forwardUrl);
            } else {
                IntentRouter.openHealthDetail(context, model.getSelectedTime(),
                        model.getRId(), model.getSummaryText());
            }
        }catch (Exception e){
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    private static class DrugJson implements Serializable {
        String name;
        /**
         * Gson builds the object through its no-argument constructor, so JSON without this key
         * leaves it true.
         */
        boolean trans = true;
        String drugOrderId;
        String buttonName;
        List<Medication> medicationList;
    }
    private static DrugCardViewModel buildDrugInfo(Context context, MessageRecord msg) {
        Gson gson = new Gson();
        DrugJson drug = gson.fromJson(msg.getContent(), DrugJson.class);
        String orderId = drug.drugOrderId;
        List<DrugInfo> drugs = Lists.newArrayList();
        // A missing medication list leaves the card with an empty drug list.
        if (drug.medicationList != null) {
            for (Medication medication : drug.medicationList) {
                drugs.add(new DrugInfo(medication.namePro(),
                        medication.getCountStr(),
                        medication.getRemark()));
            }
        }
        // The card counts as ordered only when the record's success flag is 1 and an order id is
        // present. For example, flag 1 with an empty drugOrderId is still not ordered.
        boolean trans = msg.getIsSuccess() == 1 && !TextUtils.isEmpty(orderId);
        DrugCardViewModel model = new DrugCardViewModel(drug.name, drugs, trans, orderId);
        model.setOrderTime(msg.getMessageId());
        // The JSON trans value only controls whether details are shown. It is separate from the
        // ordered state computed above.
        model.setShowDetail(drug.trans);
        if(trans){
            model.setRemark(context.getString(R.string.hp_card_drug_but_btn_order));
        }else{
            // An unordered card uses the button name from the JSON, or the default buy label when
            // that name is empty.
            if(TextUtils.isEmpty(drug.buttonName)){
                model.setRemark(context.getString(R.string.hp_card_drug_buy_btn));
            }else{
                model.setRemark(drug.buttonName);
            }
        }
        return model;
    }
}
