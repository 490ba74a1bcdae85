package com.galmenix.android.sdk.uikit.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Small floating tip: an optional loading spinner or icon above an optional line of text, on a
 * dark rounded panel. The window style comes from QMUITipDialog.
 */
public class HHTipDialog extends QMUITipDialog {

    public HHTipDialog(Context context) {
        super(context);
    }

    /**
     * Icon types follow QMUITipDialog.Builder: 0 nothing, 1 loading, 2 success, 3 fail, 4 info.
     */
    public static class Builder {
        private static final int ICON_TYPE_NOTHING = 0;
        private static final int ICON_TYPE_LOADING = 1;
        private static final int ICON_TYPE_SUCCESS = 2;
        private static final int ICON_TYPE_FAIL = 3;
        private static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setIconType(int iconType) {
            this.mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.mTipWord = tipWord;
            return this;
        }

        public HHTipDialog create() {
            HHTipDialog dialog = new HHTipDialog(mContext);
            Context context = dialog.getContext();

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER_HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6000000);
            background.setCornerRadius(dp(context, 15));
            panel.setBackground(background);
            int vertical = dp(context, 14);
            int horizontal = dp(context, 16);
            panel.setPadding(horizontal, vertical, horizontal, vertical);
            panel.setMinimumWidth(dp(context, 120));
            panel.setMinimumHeight(dp(context, 40));

            boolean hasIcon = addIcon(context, panel);
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView text = new TextView(context);
                text.setText(mTipWord);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setGravity(Gravity.CENTER);
                text.setMaxWidth(dp(context, 270));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (hasIcon) {
                    lp.topMargin = dp(context, 12);
                }
                panel.addView(text, lp);
            }
            dialog.setContentView(panel);
            return dialog;
        }

        private boolean addIcon(Context context, LinearLayout panel) {
            int size = dp(context, 32);
            if (mIconType == ICON_TYPE_LOADING) {
                ProgressBar loading = new ProgressBar(context);
                loading.setIndeterminate(true);
                loading.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
                panel.addView(loading, new LinearLayout.LayoutParams(size, size));
                return true;
            }
            int icon = iconRes(context);
            if (icon == 0) {
                return false;
            }
            ImageView image = new ImageView(context);
            image.setImageResource(icon);
            panel.addView(image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return true;
        }

        /**
         * QMUI's notify icons, looked up by name; 0 when the type has no icon or the drawable is
         * not packaged.
         */
        private int iconRes(Context context) {
            String name;
            switch (mIconType) {
                case ICON_TYPE_SUCCESS:
                    name = "qmui_icon_notify_done";
                    break;
                case ICON_TYPE_FAIL:
                    name = "qmui_icon_notify_error";
                    break;
                case ICON_TYPE_INFO:
                    name = "qmui_icon_notify_info";
                    break;
                default:
                    return 0;
            }
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }

        private static int dp(Context context, float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
