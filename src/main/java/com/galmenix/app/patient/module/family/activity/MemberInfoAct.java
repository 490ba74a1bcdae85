/*
 * Edits a user's name, sex and birthday and submits them to the server. initData fills the fields
 * from a User passed under the "HH.USER" extra, and the sex and birthday pickers write their
 * choices into text views and raise sexSet and birthdaySet. Both buttons run validateInput, then
 * send buildParams through one lazily created UpdateUserDC. On success the cached user is
 * refreshed when the edited user is the signed-in one, and the call button also starts a call for
 * that user before the screen closes. The text views are the source of the values that are
 * submitted.
 */
package com.galmenix.app.patient.module.family.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.google.common.collect.ImmutableMap;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.galmenix.android.sdk.uikit.widget.HHEditText;
import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.user.data.UpdateUserDC;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.uikit.widget.qmExtension.BottomSheetBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class MemberInfoAct extends HHActivity {
    private TextView sexText;
    private TextView ageText;
    private HHEditText nameEdit;
    private User user;
    /**
     * Set only by setSexText when it gets non-empty text; validateInput refuses to submit until it
     * is true, because the text view's content alone does not show whether a choice was made.
     */
    private boolean sexSet;
    /**
     * Plays the same role for the birthday and is set only by setBirthdayText.
     */
    private boolean birthdaySet;

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initActionBar((Toolbar) findViewById(R.id.toolbar));
        HHStatusBarHelper.setStatusBarLightMode(this);

        findViewById(R.id.sex_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexPicker();
            }
        });
        findViewById(R.id.birthday_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });

        sexText = findViewById(R.id.sex_text);
        ageText = findViewById(R.id.age);
        nameEdit = findViewById(R.id.name_text);

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAndCall();
            }
        });
    }

    /**
     * Adds male at position 0 and female at position 1; onSexPicked depends on that order.
     */
    private void showSexPicker() {
        BottomSheetBuilder builder = new BottomSheetBuilder(this);
        builder.setTitle(R.string.hp_add_member_sex_hint);
        builder.addItem(getString(R.string.hp_user_male));
        builder.addItem(getString(R.string.hp_user_female));
        builder.setOnItemClickListener((dialog, itemView, position, tag) -> {
            onSexPicked(dialog, itemView, position, tag);
        }).build().show();
    }

    private void onSexPicked(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        // The sheet is dismissed first, so it closes even for an out-of-range position, which then
        // changes nothing.
        if (position >= 2) return ;
        if (position == 0) {
            setSexText(getString(R.string.hp_user_male));
        } else {
            setSexText(getString(R.string.hp_user_female));
        }
    }

    private void setSexText(String content) {
        // Empty content leaves both the text and sexSet unchanged, so an empty sex on the
        // passed-in User still counts as not chosen.
        if (TextUtils.isEmpty(content)) return ;
        sexSet = true;
        sexText.setText(content);
        sexText.setTextColor(ContextCompat.getColor(this, R.color.hp_black_33));
    }

    private void showBirthdayPicker() {
        // The keyboard is hidden first so it does not cover the picker.
        UiUtils.hideKeyboard(nameEdit);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker opens on 1 January 1985. Its range runs
        // from 23 January 1900 to the current moment held by endDate.
        selectedDate.set(1985, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // Only the year, month and day columns are enabled, all with empty labels; the picked Date
        // goes to onBirthdayPicked.
        new TimePickerBuilder(this, (date, v) -> onBirthdayPicked(date, v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setDividerColor(-12303292)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView((ViewGroup) null)
                .build().show();
    }

    private void onBirthdayPicked(Date date, View v) {
        // The formatted day string is what the screen shows and later submits as the birthday;
        // collectUser parses it back with timeStr2Long.
        setBirthdayText(HHDateUtils.formatDay(date));
    }

    private void setBirthdayText(String content) {
        if (TextUtils.isEmpty(content)) return ;
        birthdaySet = true;
        ageText.setText(content);
        ageText.setTextColor(ContextCompat.getColor(this, R.color.hp_black_33));
    }

    @Override
    protected void initData() {
        // If the extra is missing or is not a User, user stays null. The screen then submits
        // without a uuid, isSelf returns false and callUser does nothing. This method reads
        // nameEdit, so it relies on initView having run first.
        Serializable ser = getIntent().getSerializableExtra("HH.USER");
        if (ser instanceof User) {
            user = (User) ser;
            if (!TextUtils.isEmpty(user.name)) {
                nameEdit.setText(user.name);
            }
            // Both setters ignore empty strings, so a missing birthday or sex leaves its flag
            // false and validation will ask for it.
            setBirthdayText(HHDateUtils.formatDay(user.birthday));
            setSexText(user.sex);
        }
    }

    private boolean isSelf() {
        if (user == null) return false;
        // Both ids pass through String.valueOf, so the comparison is on their text whatever their
        // types; a null user never counts as self.
        return TextUtils.equals(String.valueOf(UserCache.getUuid(this)),
                String.valueOf(user.uuid));
    }

    private UpdateUserDC mDC;
    /**
     * Created on the first submit and reused for every later one.
     */
    private UpdateUserDC getUpdateDc() {
        if (mDC == null) mDC = new UpdateUserDC(this);
        return mDC;
    }

    /**
     * Nothing is sent when validation fails, because validateInput has already shown the error.
     */
    private void submit() {
        if (validateInput()) {
            showProgress();
            getUpdateDc().update(buildParams(), (success, error) -> {
                onSubmitResult(success, error);
            });
        }
    }

    private void onSubmitResult(boolean success, String error) {
        dismissProgress();
        if (success) {
            // Only the signed-in user's own record is written back to the cache; saving another
            // member leaves the cache untouched.
            if (isSelf()) {
                UserCache.saveUser(collectUser(), this);
            }
            finish();
        } else {
            errorTips(error);
        }
    }

    private void submitAndCall() {
        if (validateInput()) {
            showProgress();
            getUpdateDc().update(buildParams(), (success, error) -> {
                onSubmitAndCallResult(success, error);
            });
        }
    }

    /**
     * Same as onSubmitResult, except that a successful save starts a call for the edited user
     * before finishing. A failed save neither calls nor closes the screen.
     */
    private void onSubmitAndCallResult(boolean success, String error) {
        dismissProgress();
        if (success) {
            if (isSelf()) {
                UserCache.saveUser(collectUser(), this);
            }
            callUser();
            finish();
        } else {
            errorTips(error);
        }
    }

    private void callUser() {
        if (user == null) return;
        HHDoctor.callForUser(this, user.uuid, null);
    }

    /**
     * Starts from the cached signed-in user rather than from user and overwrites its name, sex and
     * birthday with the on-screen values. The birthday text is converted back to a long. Returns
     * null when nothing is cached.
     */
    private User collectUser() {
        User temp = UserCache.getUser(this);
        if (temp != null) {
            temp.name = nameEdit.getText().toString();
            temp.sex = sexText.getText().toString();
            temp.birthday = HHDateUtils.timeStr2Long(ageText.getText().toString());
        }
        return temp;
    }

    /**
     * The name is trimmed, and sex and birthday are sent as their displayed text; uuid is added
     * only when a User was passed in.
     */
    private ImmutableMap<String, Object> buildParams() {
        return user != null ?
                ImmutableMap.of("name", nameEdit.getText().toString().trim(), "sex", sexText.getText(), "birthday", ageText.getText(), "uuid", user.uuid) :
                ImmutableMap.of("name", nameEdit.getText().toString().trim(), "sex", sexText.getText(), "birthday", ageText.getText());
    }

    /**
     * The checks run in the order name, sex, birthday, and only the first failure is reported.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            errorTips("名字不能为空");
            return false;
        }
        if (!sexSet) {
            errorTips("请选择性别");
            return false;
        }
        if (!birthdaySet) {
            errorTips("请选择生日");
            return false;
        }
        return true;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_member_update_layout;
    }
}
