/*
 * Holds a chat item's icon, status icon, label and root layout as public final fields, plus a
 * bindable VoiceViewModel item, and hands the root and local field count to ViewDataBinding.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.chat.chatkit.widget.VoiceViewModel;

public abstract class ChatItemBindingBase extends ViewDataBinding {
    public final ImageView iconImage;
    public final RelativeLayout rootLayout;
    public final ImageView statusIcon;
    public final TextView label;
    /**
     * Nothing in this class writes item; it is only declared here as a bindable field.
     */
    @Bindable
    protected VoiceViewModel item;

    protected ChatItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , RelativeLayout rootLayout
        , ImageView statusIcon
        , TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.statusIcon = statusIcon;
        this.label = label;
    }
}
