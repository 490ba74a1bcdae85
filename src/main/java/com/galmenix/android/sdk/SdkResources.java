/*
 * Each field takes the value of the field with the same name in com.galmenix.app.athena.R, so
 * renaming or removing that resource stops this class compiling. The nested classes sort the ids
 * by resource type, as R does, and every value is an int id assigned by the build, not the
 * resource itself. To use one, pass it to the platform call that resolves that kind of id.
 */
package com.galmenix.android.sdk;

import com.galmenix.app.athena.R;

/**
 * The resource ids of the SDK's screens, handed on from R.
 */
public class SdkResources {
    /**
     * Layout ids to hand to setContentView or a LayoutInflater. The int is only the id of the
     * layout, not an inflated view, so each use builds fresh views.
     */
    public static class LayoutRes {
        /**
         * Value taken as is from R.layout, with the same name, like every field below it.
         */
        public static final int activity_hh_avchat_layout = R.layout.activity_hh_avchat_layout;
        public static final int activity_hh_live_layout = R.layout.activity_hh_live_layout;
        public static final int hh_comment_feedback_layout = R.layout.hh_comment_feedback_layout;
        public static final int hh_comment_item_view = R.layout.hh_comment_item_view;
        public static final int hh_comment_question_view = R.layout.hh_comment_question_view;
        public static final int hh_comment_rating_view = R.layout.hh_comment_rating_view;
        public static final int hh_comment_result_layout = R.layout.hh_comment_result_layout;
        public static final int hh_doctor_comment_layout = R.layout.hh_doctor_comment_layout;
        public static final int hh_avchat_chat_view = R.layout.hh_avchat_chat_view;
        public static final int hh_avchat_incoming_view = R.layout.hh_avchat_incoming_view;
    }

    /**
     * View ids, one per R.id name. Android gives one id to every view of that name in any layout,
     * so generic names such as title, content, item or close may mark views in several layouts.
     * Which view a lookup finds then depends on the layout it searches.
     */
    public static class IdRes {
        public static final int answer_one = R.id.answer_one;
        public static final int answer_two = R.id.answer_two;
        public static final int bad_change_btn = R.id.bad_change_btn;
        public static final int bad_tips = R.id.bad_tips;
        public static final int bottom_layout = R.id.bottom_layout;
        public static final int chat = R.id.chat;
        public static final int chat_state = R.id.chat_state;
        public static final int chat_time = R.id.chat_time;
        public static final int chat_tips = R.id.chat_tips;
        public static final int close = R.id.close;
        public static final int commit_btn = R.id.commit_btn;
        public static final int complain = R.id.complain;
        public static final int connect = R.id.connect;
        public static final int content = R.id.content;
        public static final int controls = R.id.controls;
        public static final int dev_tips_incoming = R.id.dev_tips_incoming;
        public static final int doctor_name = R.id.doctor_name;
        public static final int doctor_title = R.id.doctor_title;
        public static final int evaluate_complete_layout = R.id.evaluate_complete_layout;
        public static final int feedback = R.id.feedback;
        public static final int hang_up = R.id.hang_up;
        public static final int hh_fps_tips = R.id.hh_fps_tips;
        public static final int incoming_state = R.id.incoming_state;
        public static final int incoming_view = R.id.incoming_view;
        public static final int item = R.id.item;
        public static final int phone = R.id.phone;
        public static final int photos = R.id.photos;
        public static final int preview = R.id.preview;
        public static final int preview_layout = R.id.preview_layout;
        public static final int question = R.id.question;
        public static final int rating = R.id.rating;
        public static final int ratingbar = R.id.ratingbar;
        public static final int recycler = R.id.recycler;
        public static final int result = R.id.result;
        public static final int separator = R.id.separator;
        public static final int switch_camera = R.id.switch_camera;
        public static final int take_photo = R.id.take_photo;
        public static final int thanks_tick = R.id.thanks_tick;
        public static final int title = R.id.title;
        public static final int video = R.id.video;
        public static final int video_large = R.id.video_large;
    }

    /**
     * String ids; the text itself comes from the app's string resources at runtime, so it follows
     * the device locale and any overlay of those resources. The hh_ and hp_ prefixes are part of
     * the resource names and must be kept unchanged here.
     */
    public static class StringRes {
        public static final int hh_audio_record_error = R.string.hh_audio_record_error;
        public static final int hh_av_audio_state = R.string.hh_av_audio_state;
        public static final int hh_av_broke = R.string.hh_av_broke;
        public static final int hh_av_calling = R.string.hh_av_calling;
        public static final int hh_av_calling_busy = R.string.hh_av_calling_busy;
        public static final int hh_av_connecting = R.string.hh_av_connecting;
        public static final int hh_av_fail_network = R.string.hh_av_fail_network;
        public static final int hh_av_fail_offline = R.string.hh_av_fail_offline;
        public static final int hh_av_fail_other = R.string.hh_av_fail_other;
        public static final int hh_av_fail_timeout = R.string.hh_av_fail_timeout;
        public static final int hh_av_in_call = R.string.hh_av_in_call;
        public static final int hh_av_line_up = R.string.hh_av_line_up;
        public static final int hh_av_other_platform = R.string.hh_av_other_platform;
        public static final int hh_av_phone_ask = R.string.hh_av_phone_ask;
        public static final int hh_av_phone_sent = R.string.hh_av_phone_sent;
        public static final int hh_av_photos = R.string.hh_av_photos;
        public static final int hh_av_switch_audio_model = R.string.hh_av_switch_audio_model;
        public static final int hh_feedback_result_bad = R.string.hh_feedback_result_bad;
        public static final int hh_hang_up = R.string.hh_hang_up;
        public static final int hh_ok = R.string.hh_ok;
        public static final int hh_permission_alert_setting = R.string.hh_permission_alert_setting;
        public static final int hh_permission_tips = R.string.hh_permission_tips;
        public static final int hh_rts_close = R.string.hh_rts_close;
        public static final int hh_rts_drawing = R.string.hh_rts_drawing;
        public static final int hh_rts_error = R.string.hh_rts_error;
        public static final int hp_call_permission_tips = R.string.hp_call_permission_tips;
        public static final int hp_line_up_timeout = R.string.hp_line_up_timeout;
        public static final int hp_local_phone_call = R.string.hp_local_phone_call;
    }

    /**
     * Animation ids; each left and right name has a no_alpha variant beside it, so a caller picks
     * one of four by direction and by that variant.
     */
    public static class AnimRes {
        public static final int hh_comment_question_left = R.anim.hh_comment_question_left;
        public static final int hh_comment_question_left_no_alpha = R.anim.hh_comment_question_left_no_alpha;
        public static final int hh_comment_question_right = R.anim.hh_comment_question_right;
        public static final int hh_comment_question_right_no_alpha = R.anim.hh_comment_question_right_no_alpha;
    }

    /**
     * Dimension ids, not lengths. Turning one into pixels needs the context's Resources, for
     * example getDimensionPixelSize, which applies the screen density; using the int directly as a
     * size would give a meaningless spacing.
     */
    public static class DimenRes {
        public static final int hh_comment_horizontal_spacing = R.dimen.hh_comment_horizontal_spacing;
        public static final int hh_comment_vertical_spacing = R.dimen.hh_comment_vertical_spacing;
    }

    /**
     * Style id to pass where a theme or style resource is expected; like the other fields it is
     * the id, not the style's attributes.
     */
    public static class StyleRes {
        public static final int HHUI_BottomSheet = R.style.HHUI_BottomSheet;
    }
}
