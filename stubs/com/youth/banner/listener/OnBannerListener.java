// Stand-in for youth banner 1.4.x (com.youth.banner:banner), which no registry here serves:
// told which page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
