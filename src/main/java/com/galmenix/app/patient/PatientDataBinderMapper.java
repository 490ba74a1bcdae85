/*
 * Maps layout resource ids to the binding objects that wrap their inflated views. A static table
 * turns each layout resource id into a dense index from 1 to 73. getDataBinder looks up that
 * index, requires the root view to carry a tag, and passes the index to one of two switch methods,
 * each covering up to fifty indexes, which constructs the binding whose case matches both the
 * index and the tag string. getLayoutId goes the other way, from tag string to layout resource id,
 * through a second static table, and convertBrIdToString names binding variable ids. The two
 * tables and the two switches must stay aligned entry for entry.
 */
package com.galmenix.app.patient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.AddButtonBinding;
import com.galmenix.app.patient.binding.AddressBinding;
import com.galmenix.app.patient.binding.AddressEditBinding2;
import com.galmenix.app.patient.binding.AddressInfoBinding;
import com.galmenix.app.patient.binding.AddressSearchBinding;
import com.galmenix.app.patient.binding.CallBindingImpl;
import com.galmenix.app.patient.binding.CallWebPageBinding;
import com.galmenix.app.patient.binding.CardTitleBinding;
import com.galmenix.app.patient.binding.CardTitleContentBindingImpl;
import com.galmenix.app.patient.binding.CardTitleIconBindingImpl;
import com.galmenix.app.patient.binding.CheckBinding;
import com.galmenix.app.patient.binding.ChargeBinding;
import com.galmenix.app.patient.binding.ChatStatusBindingImpl;
import com.galmenix.app.patient.binding.CityListBinding;
import com.galmenix.app.patient.binding.CourseBinding;
import com.galmenix.app.patient.binding.CourseCardsBinding;
import com.galmenix.app.patient.binding.CourseItemBinding;
import com.galmenix.app.patient.binding.DrugBindingImpl;
import com.galmenix.app.patient.binding.DrugCardBindingImpl;
import com.galmenix.app.patient.binding.DrugDetailBinding;
import com.galmenix.app.patient.binding.DrugOrderBinding;
import com.galmenix.app.patient.binding.DrugPayBinding;
import com.galmenix.app.patient.binding.DrugWidgetItemBinding;
import com.galmenix.app.patient.binding.FamilyEditBinding;
import com.galmenix.app.patient.binding.GrowthEditBinding;
import com.galmenix.app.patient.binding.HealthLeaveBinding;
import com.galmenix.app.patient.binding.HomeBindingImpl;
import com.galmenix.app.patient.binding.HomeContentBinding;
import com.galmenix.app.patient.binding.HomeEntryBinding;
import com.galmenix.app.patient.binding.HomeFragmentBindingImpl;
import com.galmenix.app.patient.binding.HomeSummaryBinding;
import com.galmenix.app.patient.binding.HotRecyclerBinding;
import com.galmenix.app.patient.binding.IconTextBindingImpl;
import com.galmenix.app.patient.binding.LinkTextBinding;
import com.galmenix.app.patient.binding.LiveRoomBinding;
import com.galmenix.app.patient.binding.LoginBindingImpl;
import com.galmenix.app.patient.binding.MedicRecordItemBinding;
import com.galmenix.app.patient.binding.MessageCardBinding;
import com.galmenix.app.patient.binding.OkBindingImpl;
import com.galmenix.app.patient.binding.OrderStateBinding;
import com.galmenix.app.patient.binding.PayBinding;
import com.galmenix.app.patient.binding.PayBindingImpl;
import com.galmenix.app.patient.binding.PayListBinding;
import com.galmenix.app.patient.binding.PayWaysBindingImpl;
import com.galmenix.app.patient.binding.PayWaysBindingImpl2;
import com.galmenix.app.patient.binding.PlayerBindingImpl;
import com.galmenix.app.patient.binding.PreloadBinding;
import com.galmenix.app.patient.binding.PriceCardBindingImpl;
import com.galmenix.app.patient.binding.ProductCardPayBindingImpl;
import com.galmenix.app.patient.binding.RecordEditBinding;
import com.galmenix.app.patient.binding.RecyclerBindingImpl;
import com.galmenix.app.patient.binding.RefreshListBindingImpl;
import com.galmenix.app.patient.binding.RoundButtonBinding;
import com.galmenix.app.patient.binding.SearchBindingImpl;
import com.galmenix.app.patient.binding.SelectInfoBinding;
import com.galmenix.app.patient.binding.SettingsBindingImpl;
import com.galmenix.app.patient.binding.SummaryCardBinding;
import com.galmenix.app.patient.binding.TextViewBinding;
import com.galmenix.app.patient.binding.ThumbnailBindingImpl;
import com.galmenix.app.patient.binding.ThumbnailItemBinding;
import com.galmenix.app.patient.binding.TitleLayoutBinding;
import com.galmenix.app.patient.binding.ToolbarBinding2;
import com.galmenix.app.patient.binding.UserEditBinding;
import com.galmenix.app.patient.binding.UserEditBindingImpl;
import com.galmenix.app.patient.binding.UserItemBinding;
import com.galmenix.app.patient.binding.VideoItemBinding;
import com.galmenix.app.patient.binding.ViewPagerBindingImpl;
import com.galmenix.app.patient.binding.VipPayBinding;
import com.galmenix.app.patient.binding.VipProductCardBindingImpl;
import com.galmenix.app.patient.binding.WebBindingImpl;
import com.galmenix.app.patient.binding.WebPageBinding;
import com.galmenix.app.patient.binding.WebPageBinding2;
import com.galmenix.app.patient.binding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime calls the overridden methods with a layout resource id or a tag string.
 * All lookup state lives in static tables, so instances hold no fields of their own.
 */
public class PatientDataBinderMapper extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the dense indexes used as switch cases.
   * SparseIntArray.get returns 0 for a missing key, so indexes start at 1 and 0 means the layout
   * is not handled here. The 73 is only an initial capacity. Adding a layout needs three edits: a
   * put here, a matching case in the part method for its group, and a tag entry in LayoutTagMap.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(73);
  static {
    // Indexes follow the alphabetical order of the layout names. Nothing in the lookup depends on
    // that order; only the match between each number and its switch case matters.
    layoutIds.put(R.layout.activity_about_layout, 1);
    layoutIds.put(R.layout.activity_add_member, 2);
    layoutIds.put(R.layout.activity_add_record_layout, 3);
    layoutIds.put(R.layout.activity_address_create_layout, 4);
    layoutIds.put(R.layout.activity_address_list_layout, 5);
    layoutIds.put(R.layout.activity_baby_record_detail_layout, 6);
    layoutIds.put(R.layout.activity_buy_vip_layout, 7);
    layoutIds.put(R.layout.activity_city_list_layout, 8);
    layoutIds.put(R.layout.activity_course_list_layout, 9);
    layoutIds.put(R.layout.activity_create_health_layout, 10);
    layoutIds.put(R.layout.activity_drug_order_confirm_layout, 11);
    layoutIds.put(R.layout.activity_drugs_detail_layout, 12);
    layoutIds.put(R.layout.activity_growth_guide_layout, 13);
    layoutIds.put(R.layout.activity_home_layout, 14);
    layoutIds.put(R.layout.activity_home_pro_layout, 15);
    layoutIds.put(R.layout.activity_hpbrowser, 16);
    layoutIds.put(R.layout.activity_init_first_layout, 17);
    layoutIds.put(R.layout.activity_intelligence_detail_layout, 18);
    layoutIds.put(R.layout.activity_intelligence_guide_layout, 19);
    layoutIds.put(R.layout.activity_live_video_layout, 20);
    layoutIds.put(R.layout.activity_login_phone_layout, 21);
    layoutIds.put(R.layout.activity_pay_for_goods_layout, 22);
    layoutIds.put(R.layout.activity_pay_result_layout, 23);
    layoutIds.put(R.layout.activity_photo_browsers, 24);
    layoutIds.put(R.layout.activity_player, 25);
    layoutIds.put(R.layout.activity_register_layout, 26);
    layoutIds.put(R.layout.activity_upgrade_vip_layout, 27);
    layoutIds.put(R.layout.activity_video_list_layout, 28);
    layoutIds.put(R.layout.activity_video_list_pro_layout, 29);
    layoutIds.put(R.layout.activity_video_list_type, 30);
    layoutIds.put(R.layout.activity_video_search_layout, 31);
    layoutIds.put(R.layout.activity_vip_select_card_layout, 32);
    // Index 33 starts the hh_ layouts and 35 starts the hp_ layouts. The name prefix has no effect
    // on how a layout is looked up or bound.
    layoutIds.put(R.layout.hh_bind_toolbar_layout, 33);
    layoutIds.put(R.layout.hh_upload_image_list_item, 34);
    layoutIds.put(R.layout.hp_address_confirm_layout, 35);
    layoutIds.put(R.layout.hp_address_dialog, 36);
    layoutIds.put(R.layout.hp_audio_record_layout, 37);
    layoutIds.put(R.layout.hp_card_common_module, 38);
    layoutIds.put(R.layout.hp_card_doctor, 39);
    layoutIds.put(R.layout.hp_card_drug, 40);
    layoutIds.put(R.layout.hp_card_expert_info, 41);
    layoutIds.put(R.layout.hp_card_summary, 42);
    layoutIds.put(R.layout.hp_card_text, 43);
    layoutIds.put(R.layout.hp_card_vip_service, 44);
    layoutIds.put(R.layout.hp_card_vip_success_layout, 45);
    layoutIds.put(R.layout.hp_city_hots_layout, 46);
    layoutIds.put(R.layout.hp_course_card_item_layout, 47);
    layoutIds.put(R.layout.hp_course_card_layout, 48);
    layoutIds.put(R.layout.hp_drug_order_address_info, 49);
    layoutIds.put(R.layout.hp_drug_order_confirm_footer, 50);
    // Index 50 is the last one served by bindLayoutsPartOne and 51 is the first for
    // bindLayoutsPartTwo, because (index - 1) / 50 steps from 0 to 1 between them.
    layoutIds.put(R.layout.hp_drug_order_detail_footer, 51);
    layoutIds.put(R.layout.hp_drug_order_header, 52);
    layoutIds.put(R.layout.hp_drug_order_state_layout, 53);
    layoutIds.put(R.layout.hp_health_section, 54);
    layoutIds.put(R.layout.hp_home_header_content, 55);
    layoutIds.put(R.layout.hp_home_live_item_layout, 56);
    layoutIds.put(R.layout.hp_home_message_card_layout, 57);
    layoutIds.put(R.layout.hp_home_pro_header_content, 58);
    layoutIds.put(R.layout.hp_launch_view, 59);
    layoutIds.put(R.layout.hp_leave_layout, 60);
    layoutIds.put(R.layout.hp_live_video_comment, 61);
    layoutIds.put(R.layout.hp_members_add_layout, 62);
    layoutIds.put(R.layout.hp_nps_item_layout, 63);
    layoutIds.put(R.layout.hp_pay_buttons_layout, 64);
    layoutIds.put(R.layout.hp_radio_button, 65);
    layoutIds.put(R.layout.hp_user_base_info, 66);
    layoutIds.put(R.layout.hp_video_list_goods_tips, 67);
    layoutIds.put(R.layout.hp_vip_card_user_layout, 68);
    layoutIds.put(R.layout.hp_vip_header_info, 69);
    layoutIds.put(R.layout.hp_vip_pay_layout, 70);
    layoutIds.put(R.layout.hp_vip_product_card_layout, 71);
    // The records_ layouts take the two highest indexes. Both still fall in group 1, since (73 -
    // 1) / 50 = 1.
    layoutIds.put(R.layout.records_photo_view, 72);
    // Indexes up to 100 would still route to part two. Index 101 or more would give group 2, for
    // which getDataBinder has no branch, so such a layout would silently produce null.
    layoutIds.put(R.layout.records_thumbnail_view, 73);
  }

  /**
   * Handles indexes 1 to 50. Each case accepts only the exact tag string for its layout, ending in
   * _0, and constructs the binding from the given component and root view. Any other tag for a
   * known index throws IllegalArgumentException, and the message includes the received tag. The
   * binding class is whatever the case names, regardless of how similar the names look, so a case
   * must be edited together with the index it carries.
   */
  private  final ViewDataBinding bindLayoutsPartOne(DataBindingComponent component, View view, int layoutId, Object tag) {
    // The switch keys on the dense index rather than the resource id, so the cases can be small
    // consecutive constants.
    switch (layoutId) {
      case 1:
        // Calling equals on the literal means a null or non-String tag, such as an Integer, simply
        // fails to match. It then reaches the throw instead of raising NullPointerException or
        // ClassCastException.
        if ("layout/activity_about_layout_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, makes a wrong tag on a known layout fail at
        // bind time. For example, a view tagged "layout/activity_add_member_0" that reaches case 1
        // ends up here.
        throw new IllegalArgumentException("The tag for activity_about_layout is invalid. Received: " + tag);
      case 2:
        if ("layout/activity_add_member_0".equals(tag)) {
          return new FamilyEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_member is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_add_record_layout_0".equals(tag)) {
          return new GrowthEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_record_layout is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_address_create_layout_0".equals(tag)) {
          return new AddressEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_create_layout is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_address_list_layout_0".equals(tag)) {
          return new AddressSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_list_layout is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_baby_record_detail_layout_0".equals(tag)) {
          return new WebPageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_record_detail_layout is invalid. Received: " + tag);
      case 7:
        if ("layout/activity_buy_vip_layout_0".equals(tag)) {
          return new PayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_vip_layout is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_city_list_layout_0".equals(tag)) {
          return new CityListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_city_list_layout is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_course_list_layout_0".equals(tag)) {
          // Trace: R.layout.activity_course_list_layout maps to 9, and (9 - 1) / 50 = 0 routes it
          // to this method. The tag "layout/activity_course_list_layout_0" then yields a
          // CourseBinding over the given view.
          return new CourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_list_layout is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_create_health_layout_0".equals(tag)) {
          return new RecordEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_health_layout is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_drug_order_confirm_layout_0".equals(tag)) {
          return new DrugOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drug_order_confirm_layout is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_drugs_detail_layout_0".equals(tag)) {
          return new DrugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drugs_detail_layout is invalid. Received: " + tag);
      case 13:
        if ("layout/activity_growth_guide_layout_0".equals(tag)) {
          return new WebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_growth_guide_layout is invalid. Received: " + tag);
      case 14:
        if ("layout/activity_home_layout_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_layout is invalid. Received: " + tag);
      case 15:
        if ("layout/activity_home_pro_layout_0".equals(tag)) {
          return new RefreshListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_pro_layout is invalid. Received: " + tag);
      case 16:
        if ("layout/activity_hpbrowser_0".equals(tag)) {
          return new WebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hpbrowser is invalid. Received: " + tag);
      case 17:
        if ("layout/activity_init_first_layout_0".equals(tag)) {
          return new UserEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_init_first_layout is invalid. Received: " + tag);
      case 18:
        if ("layout/activity_intelligence_detail_layout_0".equals(tag)) {
          return new WebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intelligence_detail_layout is invalid. Received: " + tag);
      case 19:
        if ("layout/activity_intelligence_guide_layout_0".equals(tag)) {
          return new CallWebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intelligence_guide_layout is invalid. Received: " + tag);
      case 20:
        if ("layout/activity_live_video_layout_0".equals(tag)) {
          return new LiveRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_video_layout is invalid. Received: " + tag);
      case 21:
        if ("layout/activity_login_phone_layout_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_phone_layout is invalid. Received: " + tag);
      case 22:
        if ("layout/activity_pay_for_goods_layout_0".equals(tag)) {
          return new PayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_for_goods_layout is invalid. Received: " + tag);
      case 23:
        if ("layout/activity_pay_result_layout_0".equals(tag)) {
          return new OkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_result_layout is invalid. Received: " + tag);
      case 24:
        if ("layout/activity_photo_browsers_0".equals(tag)) {
          // The layout named activity_photo_browsers is bound by HomeBindingImpl. Here, as in
          // every case, only the pairing written in the code counts, so renaming either side
          // requires changing this line too.
          return new HomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_browsers is invalid. Received: " + tag);
      case 25:
        if ("layout/activity_player_0".equals(tag)) {
          return new PlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
      case 26:
        if ("layout/activity_register_layout_0".equals(tag)) {
          return new UserEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_layout is invalid. Received: " + tag);
      case 27:
        if ("layout/activity_upgrade_vip_layout_0".equals(tag)) {
          // PayWaysBindingImpl here and PayWaysBindingImpl2 at index 70 are separate classes. Each
          // layout gets only the class its own case constructs.
          return new PayWaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upgrade_vip_layout is invalid. Received: " + tag);
      case 28:
        if ("layout/activity_video_list_layout_0".equals(tag)) {
          return new RecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_list_layout is invalid. Received: " + tag);
      case 29:
        if ("layout/activity_video_list_pro_layout_0".equals(tag)) {
          return new ViewPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_list_pro_layout is invalid. Received: " + tag);
      case 30:
        if ("layout/activity_video_list_type_0".equals(tag)) {
          return new CallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_list_type is invalid. Received: " + tag);
      case 31:
        if ("layout/activity_video_search_layout_0".equals(tag)) {
          return new SearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_search_layout is invalid. Received: " + tag);
      case 32:
        if ("layout/activity_vip_select_card_layout_0".equals(tag)) {
          return new VipPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_select_card_layout is invalid. Received: " + tag);
      case 33:
        if ("layout/hh_bind_toolbar_layout_0".equals(tag)) {
          // Trace: hh_bind_toolbar_layout is index 33, and (33 - 1) / 50 = 0 sends it to part one.
          // With the tag "layout/hh_bind_toolbar_layout_0" this case returns a ToolbarBinding2.
          return new ToolbarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for hh_bind_toolbar_layout is invalid. Received: " + tag);
      case 34:
        if ("layout/hh_upload_image_list_item_0".equals(tag)) {
          return new MedicRecordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hh_upload_image_list_item is invalid. Received: " + tag);
      case 35:
        if ("layout/hp_address_confirm_layout_0".equals(tag)) {
          return new SelectInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_address_confirm_layout is invalid. Received: " + tag);
      case 36:
        if ("layout/hp_address_dialog_0".equals(tag)) {
          return new AddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_address_dialog is invalid. Received: " + tag);
      case 37:
        if ("layout/hp_audio_record_layout_0".equals(tag)) {
          return new ChatStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_audio_record_layout is invalid. Received: " + tag);
      case 38:
        if ("layout/hp_card_common_module_0".equals(tag)) {
          return new CardTitleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_common_module is invalid. Received: " + tag);
      case 39:
        if ("layout/hp_card_doctor_0".equals(tag)) {
          return new CardTitleIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_doctor is invalid. Received: " + tag);
      case 40:
        if ("layout/hp_card_drug_0".equals(tag)) {
          return new DrugCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_drug is invalid. Received: " + tag);
      case 41:
        if ("layout/hp_card_expert_info_0".equals(tag)) {
          return new IconTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_expert_info is invalid. Received: " + tag);
      case 42:
        if ("layout/hp_card_summary_0".equals(tag)) {
          return new SummaryCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_summary is invalid. Received: " + tag);
      case 43:
        if ("layout/hp_card_text_0".equals(tag)) {
          return new LinkTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_text is invalid. Received: " + tag);
      case 44:
        if ("layout/hp_card_vip_service_0".equals(tag)) {
          return new RoundButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_vip_service is invalid. Received: " + tag);
      case 45:
        if ("layout/hp_card_vip_success_layout_0".equals(tag)) {
          return new CardTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_card_vip_success_layout is invalid. Received: " + tag);
      case 46:
        if ("layout/hp_city_hots_layout_0".equals(tag)) {
          return new HotRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_city_hots_layout is invalid. Received: " + tag);
      case 47:
        if ("layout/hp_course_card_item_layout_0".equals(tag)) {
          return new CourseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_course_card_item_layout is invalid. Received: " + tag);
      case 48:
        if ("layout/hp_course_card_layout_0".equals(tag)) {
          return new CourseCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_course_card_layout is invalid. Received: " + tag);
      case 49:
        if ("layout/hp_drug_order_address_info_0".equals(tag)) {
          return new AddressInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_drug_order_address_info is invalid. Received: " + tag);
      case 50:
        if ("layout/hp_drug_order_confirm_footer_0".equals(tag)) {
          // This is the last case part one can receive. Moving a layout's index past 50 without
          // moving its case would make getDataBinder route it to part two, which has no case for
          // it, and return null.
          return new DrugDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_drug_order_confirm_footer is invalid. Received: " + tag);
    }
    // Reached only for an index with no case between 1 and 50. getDataBinder sends only indexes
    // 1..50 here, and each of them has a case, so null here means the tables and the switch no
    // longer agree.
    return null;
  }

  /**
   * Covers indexes 51 to 73 with the same rule as bindLayoutsPartOne: check the tag, then
   * construct. It receives the dense index unchanged rather than an offset, which is why its cases
   * start at 51.
   */
  private  final ViewDataBinding bindLayoutsPartTwo(DataBindingComponent component, View view, int layoutId, Object tag) {
    switch (layoutId) {
      case 51:
        // Index 51 is the smallest value for which (index - 1) / 50 equals 1, so it is the first
        // case that can arrive in this method.
        if ("layout/hp_drug_order_detail_footer_0".equals(tag)) {
          return new DrugPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_drug_order_detail_footer is invalid. Received: " + tag);
      case 52:
        if ("layout/hp_drug_order_header_0".equals(tag)) {
          return new OrderStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_drug_order_header is invalid. Received: " + tag);
      case 53:
        if ("layout/hp_drug_order_state_layout_0".equals(tag)) {
          return new DrugWidgetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_drug_order_state_layout is invalid. Received: " + tag);
      case 54:
        if ("layout/hp_health_section_0".equals(tag)) {
          return new TitleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_health_section is invalid. Received: " + tag);
      case 55:
        if ("layout/hp_home_header_content_0".equals(tag)) {
          return new HomeContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_home_header_content is invalid. Received: " + tag);
      case 56:
        if ("layout/hp_home_live_item_layout_0".equals(tag)) {
          return new HomeEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_home_live_item_layout is invalid. Received: " + tag);
      case 57:
        if ("layout/hp_home_message_card_layout_0".equals(tag)) {
          return new HomeSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_home_message_card_layout is invalid. Received: " + tag);
      case 58:
        if ("layout/hp_home_pro_header_content_0".equals(tag)) {
          return new MessageCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_home_pro_header_content is invalid. Received: " + tag);
      case 59:
        if ("layout/hp_launch_view_0".equals(tag)) {
          // Trace: hp_launch_view is index 59, and (59 - 1) / 50 = 1 routes it here. The tag
          // "layout/hp_launch_view_0" returns a PreloadBinding; any other tag, even another
          // layout's valid one, throws.
          return new PreloadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_launch_view is invalid. Received: " + tag);
      case 60:
        if ("layout/hp_leave_layout_0".equals(tag)) {
          return new HealthLeaveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_leave_layout is invalid. Received: " + tag);
      case 61:
        if ("layout/hp_live_video_comment_0".equals(tag)) {
          return new PayListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_live_video_comment is invalid. Received: " + tag);
      case 62:
        if ("layout/hp_members_add_layout_0".equals(tag)) {
          return new AddButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_members_add_layout is invalid. Received: " + tag);
      case 63:
        if ("layout/hp_nps_item_layout_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_nps_item_layout is invalid. Received: " + tag);
      case 64:
        if ("layout/hp_pay_buttons_layout_0".equals(tag)) {
          return new ChargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_pay_buttons_layout is invalid. Received: " + tag);
      case 65:
        if ("layout/hp_radio_button_0".equals(tag)) {
          // The tag must name this exact layout. A view inflated from a different layout but
          // passed with this layout's id fails here instead of being bound to the wrong class.
          return new CheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_radio_button is invalid. Received: " + tag);
      case 66:
        if ("layout/hp_user_base_info_0".equals(tag)) {
          return new UserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_user_base_info is invalid. Received: " + tag);
      case 67:
        if ("layout/hp_video_list_goods_tips_0".equals(tag)) {
          return new VideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_video_list_goods_tips is invalid. Received: " + tag);
      case 68:
        if ("layout/hp_vip_card_user_layout_0".equals(tag)) {
          return new VipProductCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_vip_card_user_layout is invalid. Received: " + tag);
      case 69:
        if ("layout/hp_vip_header_info_0".equals(tag)) {
          return new ProductCardPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_vip_header_info is invalid. Received: " + tag);
      case 70:
        if ("layout/hp_vip_pay_layout_0".equals(tag)) {
          return new PayWaysBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_vip_pay_layout is invalid. Received: " + tag);
      case 71:
        if ("layout/hp_vip_product_card_layout_0".equals(tag)) {
          return new PriceCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hp_vip_product_card_layout is invalid. Received: " + tag);
      case 72:
        if ("layout/records_photo_view_0".equals(tag)) {
          // records_photo_view is bound by ThumbnailBindingImpl, while records_thumbnail_view at
          // 73 uses ThumbnailItemBinding. The two classes differ, and only the case number decides
          // which one a layout gets.
          return new ThumbnailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for records_photo_view is invalid. Received: " + tag);
      case 73:
        // Index 73 is the highest in layoutIds. A layout added as 74 would also belong in this
        // method, which serves every index up to 100.
        if ("layout/records_thumbnail_view_0".equals(tag)) {
          return new ThumbnailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for records_thumbnail_view is invalid. Received: " + tag);
    }
    // Returns null for indexes 74 to 100, which getDataBinder can route here but layoutIds does
    // not contain.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views from other
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A handled layout whose root view has no tag is rejected before dispatch, so the part
        // methods never see a null tag in their own checks or error messages.
        throw new RuntimeException("view must have a tag");
      }
      // 每 50 个布局为一组，交给对应的方法处理
      int group1  = (localizedLayoutId - 1 ) / 50;
      // Worked numbers: index 1 gives 0 / 50 = 0 and index 50 gives 49 / 50 = 0, both going to
      // part one. Index 51 gives 50 / 50 = 1 and index 73 gives 72 / 50 = 1, both going to part
      // two.
      if(group1 == 0) {
        return  bindLayoutsPartOne(component,view,localizedLayoutId,tag);
      } else if(group1 == 1) {
        return bindLayoutsPartTwo(component, view, localizedLayoutId, tag);
      }
    }
    // Null covers an unmapped layout id and any group other than 0 or 1.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and empty checks come first so that reading views[0] below cannot throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A handled layout whose first view has no tag throws the same RuntimeException as the
      // single-view overload. For an unmapped layout the tag is never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map value is unboxed only after the null check, so an unknown tag returns 0 instead of
    // throwing NullPointerException. 0 is the same not-found value the layoutIds lookup above
    // uses.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id with no entry. Only 0, 1 and 2 have names, so any
    // other id comes back as null.
    String tmpVal = BrIdNames.idToBrName.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single element added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of binding variable ids for convertBrIdToString. As a nested static class, it
   * is initialized on first access to idToBrName, not when the outer class loads.
   */
  private static class BrIdNames {
    static final SparseArray<String> idToBrName = new SparseArray<String>(4);
    static {
      // Id 0 is named "_all", while ids 1 and 2 carry the variable names viewModel and model.
      idToBrName.put(0, "_all");
      idToBrName.put(1, "viewModel");
      idToBrName.put(2, "model");
    }
  }

  /**
   * Inverse of layoutIds, keyed by tag. Each tag here must equal the string tested in its switch
   * case, and each value must be the resource id keyed in layoutIds; otherwise getLayoutId and
   * getDataBinder will disagree. The table is built on first access, during the first getLayoutId
   * call.
   */
  private static class LayoutTagMap {
    /**
     * HashMap rounds the capacity of 73 up to a table of 128. Its load threshold, 128 × 0.75 = 96,
     * holds all 73 tags without resizing.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(73);

    static {
      // Rows run in the same order as layoutIds, so the Nth row here corresponds to index N there,
      // which keeps the two tables easy to compare.
      tagToLayoutId.put("layout/activity_about_layout_0", R.layout.activity_about_layout);
      tagToLayoutId.put("layout/activity_add_member_0", R.layout.activity_add_member);
      tagToLayoutId.put("layout/activity_add_record_layout_0", R.layout.activity_add_record_layout);
      tagToLayoutId.put("layout/activity_address_create_layout_0", R.layout.activity_address_create_layout);
      tagToLayoutId.put("layout/activity_address_list_layout_0", R.layout.activity_address_list_layout);
      tagToLayoutId.put("layout/activity_baby_record_detail_layout_0", R.layout.activity_baby_record_detail_layout);
      tagToLayoutId.put("layout/activity_buy_vip_layout_0", R.layout.activity_buy_vip_layout);
      tagToLayoutId.put("layout/activity_city_list_layout_0", R.layout.activity_city_list_layout);
      tagToLayoutId.put("layout/activity_course_list_layout_0", R.layout.activity_course_list_layout);
      tagToLayoutId.put("layout/activity_create_health_layout_0", R.layout.activity_create_health_layout);
      tagToLayoutId.put("layout/activity_drug_order_confirm_layout_0", R.layout.activity_drug_order_confirm_layout);
      tagToLayoutId.put("layout/activity_drugs_detail_layout_0", R.layout.activity_drugs_detail_layout);
      tagToLayoutId.put("layout/activity_growth_guide_layout_0", R.layout.activity_growth_guide_layout);
      tagToLayoutId.put("layout/activity_home_layout_0", R.layout.activity_home_layout);
      tagToLayoutId.put("layout/activity_home_pro_layout_0", R.layout.activity_home_pro_layout);
      tagToLayoutId.put("layout/activity_hpbrowser_0", R.layout.activity_hpbrowser);
      tagToLayoutId.put("layout/activity_init_first_layout_0", R.layout.activity_init_first_layout);
      tagToLayoutId.put("layout/activity_intelligence_detail_layout_0", R.layout.activity_intelligence_detail_layout);
      tagToLayoutId.put("layout/activity_intelligence_guide_layout_0", R.layout.activity_intelligence_guide_layout);
      tagToLayoutId.put("layout/activity_live_video_layout_0", R.layout.activity_live_video_layout);
      tagToLayoutId.put("layout/activity_login_phone_layout_0", R.layout.activity_login_phone_layout);
      tagToLayoutId.put("layout/activity_pay_for_goods_layout_0", R.layout.activity_pay_for_goods_layout);
      tagToLayoutId.put("layout/activity_pay_result_layout_0", R.layout.activity_pay_result_layout);
      tagToLayoutId.put("layout/activity_photo_browsers_0", R.layout.activity_photo_browsers);
      tagToLayoutId.put("layout/activity_player_0", R.layout.activity_player);
      tagToLayoutId.put("layout/activity_register_layout_0", R.layout.activity_register_layout);
      tagToLayoutId.put("layout/activity_upgrade_vip_layout_0", R.layout.activity_upgrade_vip_layout);
      tagToLayoutId.put("layout/activity_video_list_layout_0", R.layout.activity_video_list_layout);
      tagToLayoutId.put("layout/activity_video_list_pro_layout_0", R.layout.activity_video_list_pro_layout);
      tagToLayoutId.put("layout/activity_video_list_type_0", R.layout.activity_video_list_type);
      tagToLayoutId.put("layout/activity_video_search_layout_0", R.layout.activity_video_search_layout);
      tagToLayoutId.put("layout/activity_vip_select_card_layout_0", R.layout.activity_vip_select_card_layout);
      tagToLayoutId.put("layout/hh_bind_toolbar_layout_0", R.layout.hh_bind_toolbar_layout);
      tagToLayoutId.put("layout/hh_upload_image_list_item_0", R.layout.hh_upload_image_list_item);
      tagToLayoutId.put("layout/hp_address_confirm_layout_0", R.layout.hp_address_confirm_layout);
      tagToLayoutId.put("layout/hp_address_dialog_0", R.layout.hp_address_dialog);
      // As in every row, the value is the layout's own resource id, not the dense index.
      // getLayoutId therefore returns an id the runtime can pass straight back into getDataBinder.
      tagToLayoutId.put("layout/hp_audio_record_layout_0", R.layout.hp_audio_record_layout);
      tagToLayoutId.put("layout/hp_card_common_module_0", R.layout.hp_card_common_module);
      tagToLayoutId.put("layout/hp_card_doctor_0", R.layout.hp_card_doctor);
      tagToLayoutId.put("layout/hp_card_drug_0", R.layout.hp_card_drug);
      tagToLayoutId.put("layout/hp_card_expert_info_0", R.layout.hp_card_expert_info);
      tagToLayoutId.put("layout/hp_card_summary_0", R.layout.hp_card_summary);
      tagToLayoutId.put("layout/hp_card_text_0", R.layout.hp_card_text);
      tagToLayoutId.put("layout/hp_card_vip_service_0", R.layout.hp_card_vip_service);
      tagToLayoutId.put("layout/hp_card_vip_success_layout_0", R.layout.hp_card_vip_success_layout);
      tagToLayoutId.put("layout/hp_city_hots_layout_0", R.layout.hp_city_hots_layout);
      tagToLayoutId.put("layout/hp_course_card_item_layout_0", R.layout.hp_course_card_item_layout);
      tagToLayoutId.put("layout/hp_course_card_layout_0", R.layout.hp_course_card_layout);
      tagToLayoutId.put("layout/hp_drug_order_address_info_0", R.layout.hp_drug_order_address_info);
      tagToLayoutId.put("layout/hp_drug_order_confirm_footer_0", R.layout.hp_drug_order_confirm_footer);
      tagToLayoutId.put("layout/hp_drug_order_detail_footer_0", R.layout.hp_drug_order_detail_footer);
      tagToLayoutId.put("layout/hp_drug_order_header_0", R.layout.hp_drug_order_header);
      tagToLayoutId.put("layout/hp_drug_order_state_layout_0", R.layout.hp_drug_order_state_layout);
      tagToLayoutId.put("layout/hp_health_section_0", R.layout.hp_health_section);
      tagToLayoutId.put("layout/hp_home_header_content_0", R.layout.hp_home_header_content);
      tagToLayoutId.put("layout/hp_home_live_item_layout_0", R.layout.hp_home_live_item_layout);
      tagToLayoutId.put("layout/hp_home_message_card_layout_0", R.layout.hp_home_message_card_layout);
      tagToLayoutId.put("layout/hp_home_pro_header_content_0", R.layout.hp_home_pro_header_content);
      tagToLayoutId.put("layout/hp_launch_view_0", R.layout.hp_launch_view);
      tagToLayoutId.put("layout/hp_leave_layout_0", R.layout.hp_leave_layout);
      tagToLayoutId.put("layout/hp_live_video_comment_0", R.layout.hp_live_video_comment);
      tagToLayoutId.put("layout/hp_members_add_layout_0", R.layout.hp_members_add_layout);
      tagToLayoutId.put("layout/hp_nps_item_layout_0", R.layout.hp_nps_item_layout);
      tagToLayoutId.put("layout/hp_pay_buttons_layout_0", R.layout.hp_pay_buttons_layout);
      tagToLayoutId.put("layout/hp_radio_button_0", R.layout.hp_radio_button);
      tagToLayoutId.put("layout/hp_user_base_info_0", R.layout.hp_user_base_info);
      tagToLayoutId.put("layout/hp_video_list_goods_tips_0", R.layout.hp_video_list_goods_tips);
      tagToLayoutId.put("layout/hp_vip_card_user_layout_0", R.layout.hp_vip_card_user_layout);
      tagToLayoutId.put("layout/hp_vip_header_info_0", R.layout.hp_vip_header_info);
      tagToLayoutId.put("layout/hp_vip_pay_layout_0", R.layout.hp_vip_pay_layout);
      tagToLayoutId.put("layout/hp_vip_product_card_layout_0", R.layout.hp_vip_product_card_layout);
      tagToLayoutId.put("layout/records_photo_view_0", R.layout.records_photo_view);
      // Last row. The table holds 73 tags, one for each layoutIds entry, so every handled layout
      // can be found from its tag.
      tagToLayoutId.put("layout/records_thumbnail_view_0", R.layout.records_thumbnail_view);
    }
  }
}
