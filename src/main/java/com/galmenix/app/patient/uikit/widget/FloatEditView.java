/*
 * Restricts typed text to a small decimal number by checking every change in one text watcher. The
 * checks run in a fixed order: total length, integer digits when there is no dot, dot position,
 * then decimal places. A leading dot or leading zero is fixed up last. Each failed check shows a
 * centred toast and deletes the last character. After each delete, selectEnd is read again from s,
 * so later checks use the shortened length.
 */
package com.galmenix.app.patient.uikit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.android.uikit.widget.HHEditText;

public class FloatEditView extends HHEditText {
    /**
     * Cap on total characters, dot included; an eighth character with the default 7 is removed.
     */
    private int maxInputLength = 7; // 输入的最大位数
    private int maxDecimalDigits = 2; // 保持的小数位
    /**
     * 1-based; a dot typed at or past this position is removed, and a value of 1 or less turns the
     * check off because of the > 1 test below.
     */
    private int noDotFromPosition = 7; // 从第几位开始不能为小数点 从1开始算

    public FloatEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEditorAction();
    }

    private void setupEditorAction() {

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(getText() == null) return;
                int selectEnd = s.toString().length();
                // Only the final character is removed, on the assumption that the overflow was
                // typed at the end.
                if (selectEnd > maxInputLength) {
                    // 最大输入多少位数
                    showToast("最大输入" + maxInputLength + "位数");
                    if(getText() != null) {
                        getText().delete(selectEnd - 1, selectEnd);
                        selectEnd = s.toString().length();
                    }
                }

                // 没有小数点时整数部分不能超过三位
                if (selectEnd > 3 && !s.toString().contains(".")) {
                    showToast("最大输入3位整数");
                    getText().delete(selectEnd - 1, selectEnd);
                    selectEnd = s.toString().length();
                }

                // 从第N位开始不能为小数点
                if(noDotFromPosition > 1 && selectEnd >= noDotFromPosition && s.charAt(selectEnd - 1) == '.') {
                    showToast("第" + noDotFromPosition + "位开始不能是小数点");
                    getText().delete(selectEnd - 1, selectEnd);
                    selectEnd = s.toString().length();
                }

                // 保持N位小数
                if (maxDecimalDigits > 0 && s.toString().contains(".")) {
                    // Decimal digits are length - 1 - index of the dot: "1.234" gives 5 - 1 - 1 =
                    // 3, which is more than 2, so the "4" is deleted.
                    if (s.length() - 1 - s.toString().indexOf(".") > maxDecimalDigits) {
                        showToast("小数点后只能保持" + maxDecimalDigits + "位");
                        getText().delete(selectEnd - 1, selectEnd);
                        selectEnd = s.toString().length();
                    }
                }

                // 首位为小数点时在前面补0
                if (selectEnd == 1 && s.charAt(0) == '.') {
                    getText().insert(0,"0");
                    selectEnd = s.toString().length();
                }

                // A zero followed by anything but a dot is dropped, e.g. "05" becomes "5" while
                // "0.5" stays; the text is rebuilt by clearing and appending the rest.
                if (s.toString().startsWith("0")
                        && (selectEnd > 1)
                        && (!(s.toString().substring(1, 2).equals(".")))) {
                    // 第一位0之后不是小数点
                    CharSequence subSeq = s.subSequence(1,selectEnd);
                    getText().clear();
                    getText().append(subSeq);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showToast(String toastText) {
        Toast toast = Toast.makeText(getContext(), toastText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
