/*
 * No-title dialog fragment that shows a fixed layout with a "next" button. A caller fills a
 * Builder and calls create(), which makes a new fragment, hands it the builder, shows it through
 * the activity's framework FragmentManager and returns the dialog. A click on next dismisses the
 * dialog and then calls the builder's listener.
 */
package com.galmenix.app.patient.uikit.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galmenix.app.athena.R;

public class PermissionDialog extends DialogFragment {
    /**
     * Tag under which the fragment is added in showWith.
     */
    public static final String tag = PermissionDialog.class.getSimpleName();
    private Builder builder;
    public static PermissionDialog newInstance(){
        return new PermissionDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE , android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hp_permission_dialog , container , false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupButtons(view);
    }

    private void setupButtons(View view) {
        // The builder is set only in showWith; a fragment recreated without it leaves the next
        // button with no handler.
        if(builder == null) return;
        view.findViewById(R.id.next).setOnClickListener(v-> onNextClicked(v));
    }

    private void onNextClicked(View v) {
        // Dismissal is requested before the listener runs.
        getDialog().dismiss();
        builder.notifyClick();

    }

    private Dialog showWith(AppCompatActivity activity, Builder builder) {
        this.builder = builder;
        // Each fragment from create() is new, so it is not yet added and gets shown.
        if(!isAdded()) {
            show(activity.getFragmentManager() , tag);
            // Runs the show transaction at once so that getDialog() below returns the dialog
            // instead of null.
            activity.getFragmentManager().executePendingTransactions();
        }
        return getDialog();
    }

    public static class Builder {
        private AppCompatActivity activity;
        private String text;
        private View.OnClickListener listener;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        /**
         * Returns the same builder unchanged; create() is what shows the dialog.
         */
        public Builder build() {
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setListener(View.OnClickListener l) {
            this.listener = l;
            return this;
        }

        void notifyClick() {
            // The listener gets null rather than the clicked button view.
            if(listener != null) listener.onClick(null);
        }

        public Dialog create() {
            PermissionDialog dialog = PermissionDialog.newInstance();
            return dialog.showWith(this.activity, this);
        }


    }
}
