// Stand-in for XEditText (com.xw.repo:xedittext), which no registry serves: only the members this app calls.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A text field; the app uses only what EditText offers. */
public class XEditText extends AppCompatEditText {
    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
