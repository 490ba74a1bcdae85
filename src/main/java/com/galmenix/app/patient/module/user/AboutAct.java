/*
 * About screen: it shows the app name followed by the version label, and opens two agreement pages
 * when the title or subtitle is tapped. The service agreement goes to HProtocolAct, which loads
 * its own content. The privacy policy goes to the generic browser activity with a fixed URL and
 * the IsPrivacy flag.
 */
package com.galmenix.app.patient.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.CommonUtils;
import com.galmenix.app.patient.binding.ToolbarBinding;
import com.galmenix.app.patient.uikit.browser.HPBrowserAct;

public class AboutAct extends HHBindActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarBinding binding = (ToolbarBinding) DataBindingUtil.setContentView(this, R.layout.activity_about_layout);
        setupToolbar(binding.toolbar);
        // Joined with no separator, so any space between name and version must come from
        // getVersionLabel.
        String content = getString(R.string.app_name) + CommonUtils.getVersionLabel(this);
        binding.actionText.setText(content);
        binding.title.setOnClickListener(this::onServiceAgreementClick);
        binding.subtitle.setOnClickListener(v -> this.onPrivacyPolicyClick(v));
    }

    private void onServiceAgreementClick(View view) {
        openLicense();
    }

    private void onPrivacyPolicyClick(View view) {
        Intent intent = new Intent(this, HPBrowserAct.class);
        intent.putExtra("WEB_TITLE", "用户隐私协议");
        intent.putExtra("URL", "https://agreement.example/patient_web/agreement/index.html?pid=99999&ref=d2d");
        // Only passes the extras; how "WEB_TITLE", "URL" and "IsPrivacy" are read is left to
        // HPBrowserAct.
        intent.putExtra("IsPrivacy", true);
        startActivity(intent);
    }

    private void openLicense() {
        Intent intent = new Intent(this, HProtocolAct.class);
        // No URL extra is sent: HProtocolAct fetches the text itself and uses WEB_TITLE as the
        // page title once loading finishes.
        intent.putExtra("WEB_TITLE", "用户许可协议");
        this.startActivity(intent);
    }
}
