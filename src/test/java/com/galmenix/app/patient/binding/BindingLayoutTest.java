/*
 * Inflates the browser layout under the app theme on a bare activity and wraps its root in the
 * generated WebViewBindingImpl. Each binding field must be the very view instance that
 * findViewById returns for its id, and getRoot must be the inflated root.
 */
package com.galmenix.app.patient.binding;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.galmenix.app.athena.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutTest {
    @Test
    public void browserLayoutBindsEveryView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating so the layout's themed attributes resolve.
        activity.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_hpbrowser, null);
        WebViewBinding binding = new WebViewBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.webView), binding.webView);
        assertSame(root.findViewById(R.id.toolbar), binding.toolbar);
        assertSame(root.findViewById(R.id.webview_progressbar), binding.webViewProgressBar);
        assertSame(root.findViewById(R.id.status), binding.status);
    }
}
