/*
 * Holds a title and subtitle for display and passes null to the HPViewModel constructor.
 */
package com.galmenix.app.patient.module.user.wiget;

import com.galmenix.app.patient.uikit.HPViewModel;

public class UserInfoViewModel extends HPViewModel {

    public String title;
    public String subtitle;

    protected UserInfoViewModel() {
        super(null);
    }
}
