/*
 * Shows the service terms inside the browser activity's WebView, using text fetched by ProtocolDC
 * rather than a URL. onCreate sets a loading title and starts the fetch. On success, the title
 * comes from the WEB_TITLE extra, and the fetched HTML is wrapped with a viewport header and a
 * script that stretches tables to full width before it is loaded. On failure, the message is shown
 * as a toast and the screen closes.
 */
package com.galmenix.app.patient.module.user;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebSettings;

import com.galmenix.app.patient.module.user.data.ProtocolDC;
import com.galmenix.app.patient.uikit.browser.HPBrowserAct;

/**
 * 服务条款
 */

public class HProtocolAct extends HPBrowserAct {

    private ProtocolDC dataController;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleOverride is a field of HPBrowserAct, and its effect is handled there.
        titleOverride = "服务条款";
        setTitle("加载中..");

        // getContent returns the controller, so the field is set in the same statement;
        // showProtocol later reads the loaded model from dataController.mData.
        dataController = new ProtocolDC(this).getContent((success, message) -> onProtocolLoaded(success, message));
    }

    private void onProtocolLoaded(boolean success, String message) {
        if(success) {
            showProtocol();
        } else {
            showToast(message);
            finish();
        }
    }

    private void showProtocol() {
        String title = getIntent().getStringExtra("WEB_TITLE");
        setTitle(title);

        // The script comes after the content, so the tables are already in the document when it
        // runs.
        String htmlContent =
                "<head>\n" +
                        "    <meta charset=\"UTF-8\">\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "</head>" +
                        ((ProtocolDC.ProtocolModel)dataController.mData).content +
                        "<script type=\"text/javascript\">var tables = document.getElementsByTagName('table');" +
                        "for(var i = 0; i<tables.length; i++){" +
                        "tables[i].style.width = '100%';" +
                        "tables[i].style.height = 'auto';" +
                        "}" +
                        "</script>";
        WebSettings settings =binding.webView.getSettings();
        //支持缩放
        settings.setSupportZoom(true);
        //设置字体大小
        settings.setTextZoom(70);
        // SINGLE_COLUMN, together with the wide viewport and overview mode, fits the page to the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        //设置合适的缩放
        settings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the table-resizing script at the end of htmlContent to run.
        settings.setJavaScriptEnabled(true);
        // With a null base URL the string loads as a standalone page, so relative links in the
        // content have no base to resolve against.
        binding.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen adds no menu items to the
        // toolbar.
        return true;
    }

}
