/*
 * An EditText whose input connection sends delete requests to a registered listener instead of
 * letting the field edit its own text. onCreateInputConnection wraps the default connection in
 * DelKeyInputConnection. A DEL key-down goes to the listener. A one-character backward
 * deleteSurroundingText is turned into a DEL down/up pair so that it follows the same path. With
 * no listener set, every event passes through to the wrapped connection.
 */
package com.galmenix.app.patient.uikit.widget.numberCode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {
    private OnDelKeyEventListener delKeyListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        DelKeyInputConnection delKeyInputConnection = new DelKeyInputConnection(connection, true);
        return delKeyInputConnection;
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only a DEL key-down is intercepted, and only while a listener is set. Returning true
            // marks it as consumed, so the field deletes nothing itself. Key-ups and other keys
            // fall through.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyListener != null) {
                delKeyListener.onDeleteClick();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            //单字符回删转为DEL按键事件处理
            if (beforeLength == 1 && afterLength == 0) {
                // Both events go through the sendKeyEvent override above. With a listener, the
                // down is consumed and the up reaches the wrapped connection. The method reports
                // true only if both calls report true.
                if (sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))) {
                    return true;
                }
                return false;
            }
            // Any other shape, such as (2, 0) or (0, 1), reaches the wrapped connection unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyListener) {
        this.delKeyListener = delKeyListener;
    }

    interface OnDelKeyEventListener {
        void onDeleteClick();
    }

}
