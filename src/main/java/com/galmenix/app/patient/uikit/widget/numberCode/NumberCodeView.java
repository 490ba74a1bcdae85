/*
 * Shows a fixed-length code as a row of cells backed by one hidden ImeDelBugFixedEditText. Typed
 * characters reach the text watcher, which copies the newest one into the first empty slot of
 * digits and its cell. The delete listener clears the last filled slot, then rewrites the hidden
 * field to match through setEditText. The suppressTextChange flag makes the watcher skip the
 * change that setEditText itself causes. After each edit, updateSelection marks the next empty
 * cell and notifyListener reports the code as partial or finished.
 */
package com.galmenix.app.patient.uikit.widget.numberCode;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.AppStyleables;
import com.orhanobut.logger.Logger;

public class NumberCodeView extends LinearLayout {
    private int codeLength;
    private ImeDelBugFixedEditText inputView;
    private TextView[] digitViews;
    private String[] digits;
    private OnInputListener listener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Set by setEditText just before it calls setText, so the one change it causes is
            // skipped here and the flag is reset.
            if (suppressTextChange) {
                suppressTextChange = false;
                return;
            }
            if (s == null) return;
            String string = s.toString();
            if (TextUtils.isEmpty(string)) return;
            // Once every slot is filled, further typing changes no cell; only the highlight is
            // cleared.
            if (getPassWord().length() == codeLength) {
                clearSelection();
                return;
            }
            int index = -1;
            for (int i = 0; i < digits.length; i++) {
                if (digits[i] == null) {
                    index = i;
                    break;
                }
            }
            // index is the first empty slot, or -1 when none is empty. For example, with digits
            // {"1", null, null, null} and hidden text "12", index 1 is not greater than 1, so "2"
            // is stored in slot 1. If the hidden text held only one character, the method would
            // return here.
            if (index > string.length() - 1) {
                return;
            }
            // Only the last character of the hidden text is taken, so the cells get the newest
            // keystroke.
            String causeStr = string.substring(string.length() - 1);
            for (int i = 0; i < digits.length; i++) {
                if (digits[i] == null) {
                    digits[i] = causeStr;
                    digitViews[i].setText(causeStr);
                    break;
                }
            }
            updateSelection();
            notifyListener();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private ImeDelBugFixedEditText.OnDelKeyEventListener delKeyListener = new ImeDelBugFixedEditText.OnDelKeyEventListener() {
        @Override
        public void onDeleteClick() {
            // Scans from the end and clears the last filled slot, notifying the listener only when
            // a slot was actually cleared. Trailing empty cells get their text reset on the way.
            for (int i = digits.length - 1; i >= 0; i--) {
                if (digits[i] != null) {
                    digits[i] = null;
                    digitViews[i].setText(null);
                    notifyListener();
                    break;
                } else {
                    digitViews[i].setText(null);
                }
            }
            updateSelection();
            // Resyncs the hidden field with the remaining digits, so the next keystroke appends
            // after them.
            setEditText(getPassWord());
        }
    };

    public NumberCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private boolean suppressTextChange = false;

    private void init(Context context, AttributeSet attrs, int defaultStyle) {
        readAttributes(context, attrs, defaultStyle);
        initViews(context);
    }

    /**
     * Fills every cell from text and returns true only when text is non-empty and its length
     * equals codeLength. The hidden field is overwritten in every case before these checks. The
     * listener is not notified.
     */
    public boolean setPassWord(String text) {
        setEditText(text);
        if (!TextUtils.isEmpty(text)) {
            try {
                char[] chars = text.toCharArray();
                if (chars.length != digits.length) {
                    return false;
                }
                for (int i = 0; i < digits.length; i++) {
                    digits[i] = chars[i] + "";
                }
                for (int i = 0; i < digits.length; i++) {
                    digitViews[i].setText(digits[i]);
                }
                clearSelection();
                return true;
            } catch (Exception e) {
                Logger.d(e.toString());
            }
        }
        return false;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.NumberCodeView, defStyle, 0);
        // Reads attribute index 0 of the NumberCodeView styleable, defaulting to 4. Both arrays
        // are sized from it, and a null slot in digits means an empty cell.
        codeLength = typedArray.getInt(0, 4);
        typedArray.recycle();
        digits = new String[codeLength];
        digitViews = new TextView[codeLength];
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflate(context, R.layout.numbercode_input, this);
        inputView = findViewById(R.id.inputView);
        // Each cell is inflated with zero width and weight 1, so the cells share the row width
        // equally. The first cell starts selected as the position indicator.
        inputView.setMaxLines(codeLength);
        inputView.addTextChangedListener(textWatcher);
        inputView.setDelKeyEventListener(delKeyListener);
        LinearLayout layout = findViewById(R.id.number_content);
        for (int i = 0; i < codeLength; i++) {
            View itemView = inflater.inflate(R.layout.numbercode_item, null);
            layout.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView diggitView = itemView.findViewById(com.qmuiteam.qmui.R.id.text);
            digitViews[i] = diggitView;
            if (i == 0) {
                diggitView.setSelected(true);
            }
        }
        // A tap anywhere on the view focuses the hidden field and asks for the soft keyboard.
        setOnClickListener(clickListener);
    }

    private void updateSelection() {
        // Highlights only the first empty cell. When the code is complete, no cell stays
        // highlighted.
        if (getPassWord().length() == codeLength) {
            clearSelection();
            return;
        }
        boolean selected = false;
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] == null) {
                if (selected) {
                    digitViews[i].setSelected(false);
                } else {
                    digitViews[i].setSelected(true);
                    selected = true;
                }
            } else {
                digitViews[i].setSelected(false);
            }
        }
    }

    private void clearSelection() {
        for (int i = 0; i < digits.length; i++) {
            digitViews[i].setSelected(false);
        }
    }

    private OnClickListener clickListener = v -> onContainerClick(v);

    private void onContainerClick(View v) {
        showKeyboard();
    }

    private void showKeyboard() {
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputView, 1);
    }

    /**
     * Concatenates the non-empty slots in order. Typing fills the first empty slot and delete
     * clears the last filled one, so the filled slots form a leading run and the result is the
     * entered prefix.
     */
    public String getPassWord() {
        StringBuilder builder = new StringBuilder();
        for (String t : digits) {
            if (TextUtils.isEmpty(t)) continue;
            builder.append(t);
        }
        return builder.toString();
    }

    private void notifyListener() {
        if (listener == null) return;
        String code = getPassWord();
        // A complete code triggers onFinish and hides the keyboard; anything shorter triggers
        // onEdit.
        if (code.length() == codeLength) {
            listener.onFinish(code);
            UiUtils.hideKeyboard(getContext());
        } else listener.onEdit(code);
    }

    private void setEditText(String text) {
        suppressTextChange = true;
        if (TextUtils.isEmpty(text)) {
            inputView.setText(null);
        } else {
            inputView.setText(text);
            // Puts the cursor at the end, so text typed next is appended and read as the last
            // character by the watcher.
            inputView.setSelection(text.length());
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

}
