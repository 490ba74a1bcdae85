/*
 * Backs a form that adds a new family member, or edits an existing one when the launching intent
 * carries a User under "data". Bound fields hold the name, a birthday string and two relation
 * flags. submitClick runs a double-click guard and then validation, which copies the form into a
 * UserInfoBody. It then makes an add or update call through a lazily created AddMemberDC. On
 * success the screen either opens home, or sets RESULT_OK and finishes, optionally first launching
 * the growth-record screens for the member the DC returned. The birthday field starts as the hint
 * text, and validation treats that exact text as "no birthday chosen".
 */
package com.galmenix.app.patient.module.family.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.module.family.data.AddMemberDC;
import com.galmenix.app.patient.module.health.MembersAct;
import com.galmenix.app.patient.module.health.growth.BabyRecordAct;
import com.galmenix.app.patient.module.home.viewModel.VideoEventSender;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.module.user.viewModel.UserInfoBody;
import com.galmenix.app.patient.uikit.PhotoViewModel;

import java.util.Calendar;
import java.util.Date;

public class AddMemberViewModel extends PhotoViewModel {

    /**
     * Bound to the name input; it may be null or padded, so validateInput trims it before the
     * emptiness check.
     */
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> birthday = new ObservableField<>();
    public final View.OnClickListener submitClick = v -> submit();
    public final View.OnClickListener birthdayClick = v -> showBirthdayPicker();
    public final ObservableField<String> submitText = new ObservableField<>();
    /**
     * Starts true and flips to false once a birthday is loaded from an edited user or picked in
     * the date dialog.
     */
    public final ObservableBoolean birthdayUnset = new ObservableBoolean(true);
    /**
     * fillUser sets one of these two flags from the edited user's relation; validateInput rejects
     * the form while both are false.
     */
    public final ObservableBoolean relationFilled = new ObservableBoolean(false);
    public final ObservableBoolean relationEmpty = new ObservableBoolean(false);

    public View.OnClickListener cancelClick;
    public View.OnClickListener saveClick;

    /**
     * Created on first use by getMemberDC and then reused, so finishWithResult reads mData from
     * the same instance that made the add or update request.
     */
    private AddMemberDC addMemberDC;
    /**
     * Accumulates the request: fillUser supplies the uuid when editing, and validateInput supplies
     * the other values just before each submit.
     */
    private UserInfoBody userInfoBody = new UserInfoBody();

    public AddMemberViewModel(Activity activity, Intent intent) {
        super(activity);
        // The hint doubles as the unset marker, and validateInput compares against the same
        // resource string, so both places must keep using it.
        birthday.set(activity.getString(R.string.hp_add_member_birthday_hint));
        if (intent != null) {
            // Only a User extra switches the form into edit mode; any other or missing extra
            // leaves it as an add form.
            if (intent.getSerializableExtra("data") instanceof User) {
                User user = (User) intent
                        .getSerializableExtra("data");
                if (user != null) {
                    fillUser(user);
                }
            }
            // Without an intent these flags stay false and submitText is never set.
            addAndRecord = intent.getBooleanExtra("add_and_record", false);
            addAndToMain = intent.getBooleanExtra("add_and_to_main", false);
            // addAndRecord changes the button text here and later opens the record screens;
            // addAndToMain sends the user home instead of finishing.
            if(addAndRecord) {
                submitText.set(activity.getString(R.string.hp_baby_add_member_and_record));
            } else {
                submitText.set(activity.getString(R.string.hh_ok));
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so these false defaults are in place
     * before fillUser runs and cannot overwrite its editing = true.
     */
    public boolean editing = false;
    private boolean addAndRecord = false;
    private boolean addAndToMain = false;

    /**
     * Copies an existing member into the form and switches submit to the update path; the copied
     * uuid identifies the member in that update.
     */
    private void fillUser(User user) {
        name.set(user.name);
        birthdayUnset.set(false);
        birthday.set(HHDateUtils.formatDay(user.birthday));
        editing = true;
        userInfoBody.uuid = user.uuid;

        // TextUtils.equals treats a null relation as unequal to a string literal, so a null
        // relation lands in the relationFilled branch.
        if(TextUtils.equals("", user.relation)) {
            relationEmpty.set(true);
        } else {
            relationFilled.set(true);
        }
    }

    /**
     * Shows a year-month-day picker, because the type array enables only the first three columns.
     * The range runs from a fixed earliest date up to now, since endDate keeps the current time.
     */
    private void showBirthdayPicker() {
        UiUtils.hideKeyboard(context);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month; this is only the initial
        // selection, not a limit.
        selectedDate.set(2019,0,1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2001, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // The picked date replaces the hint text, which is what lets validateInput accept the
        // birthday.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (Date date, View v) -> {
            birthday.set(HHDateUtils.formatDay(date));
            birthdayUnset.set(false);
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(-12303292)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup)null)
                .build().show();
    }

    /**
     * isFastDoubleClick swallows rapid repeat taps so a second request is not sent while the first
     * is pending.
     */
    private void submit() {
        if (UiUtils.isFastDoubleClick()) {
            return;
        }
        // validateInput must run before the request because it fills userInfoBody with the name,
        // birthday, relation and parent uuid.
        if (validateInput()) {
            showLoading();
            if(editing) {
                // editing is true only when the intent supplied a user, whose uuid fillUser copied
                // into userInfoBody.
                updateMember();
            } else {
                addMember();
            }
        }
    }

    /**
     * Both request callbacks hide the loading view first. On success they finish the screen;
     * otherwise they toast the returned message and leave the form open for another try.
     */
    private void addMember() {
        getMemberDC().addMember(userInfoBody.getMemberBody(), (success, msg) -> {
            hideLoading();
            if(success) {
                finishWithResult();
            } else {
                showToast(msg);
            }
        });
    }

    private void updateMember() {
        getMemberDC().updateMember(userInfoBody.getMemberBody(), (success, msg) -> {
            hideLoading();
            if(success) {
                finishWithResult();
            } else {
                showToast(msg);
            }
        });
    }

    /**
     * Checks run in the order name, birthday, relation. The first failure toasts and returns false
     * before userInfoBody is touched. Example: a name of "  " trims to nothing and fails with the
     * name hint; a birthday still equal to the hint fails next.
     */
    private boolean validateInput() {
        String nameText = name.get();
        if(nameText != null) {
            nameText = nameText.trim();
        }
        if(TextUtils.isEmpty(nameText)) {
            showToastRes(R.string.hp_add_member_name_hint);
            return false;
        }
        if(TextUtils.equals(birthday.get(), context.getString(R.string.hp_add_member_birthday_hint))) {
            showToastRes(R.string.hp_add_member_birthday_hint);
            return false;
        }

        if(!relationFilled.get() && !relationEmpty.get()) {
            showToast("");
            return false;
        }

        if(relationFilled.get()) {
            userInfoBody.mRelation = "";
        }
        if(relationEmpty.get()) {
            userInfoBody.mRelation = "";
        }

        // Stores the trimmed name, so surrounding spaces never reach the request.
        userInfoBody.mName = nameText;
        userInfoBody.mBirthday = birthday.get();
        // pid comes from the logged-in user cached on the device; if none is cached, pid keeps
        // whatever value it already had.
        User user = UserCache.getUser(context);
        if(user != null) {
            userInfoBody.pid = user.uuid;
        }
        return true;
    }

    /**
     * There are two exits. With addAndToMain it sends an auto-refresh event and opens home,
     * without setting a result or finishing. Otherwise it returns RESULT_OK with an empty intent
     * and closes this activity.
     */
    private void finishWithResult() {
        if(addAndToMain) {
            VideoEventSender.INSTANCE.sendAutoRefresh();
            IntentRouter.openHome(context);
        } else {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            if(addAndRecord) {
                // If the DC holds no returned user, the record screens are skipped but the
                // activity still finishes.
                User data = getMemberDC().mData;
                if(data != null) {
                    MembersAct.Launcher.startRecord(context, 0L);
                    // The record flow gets a Member built from the returned user's name and uuid.
                    BabyRecordAct.Companion.start(context, new Member(data.name, data.uuid), false);
                }
            } 
            activity.finish();
        }
    }

    private AddMemberDC getMemberDC() {
        if (addMemberDC == null) {
            addMemberDC = new AddMemberDC(context);
        }
        return addMemberDC;
    }
}
