// Stand-in for QMUI 1.x com.qmuiteam.qmui.arch.QMUIFragmentActivity (the served QMUI 2.0.1 has no
// arch package): a container for QMUIFragments that opens the @DefaultFirstFragment, stacks the
// ones started after it and finishes when the first is popped.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

public abstract class QMUIFragmentActivity extends AppCompatActivity {
    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(getContextViewId());
        setContentView(root);
        DefaultFirstFragment first = getClass().getAnnotation(DefaultFirstFragment.class);
        if (savedInstanceState == null && first != null) {
            try {
                startFragment(first.value().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void startFragment(QMUIFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStackImmediate();
        }
    }
}
