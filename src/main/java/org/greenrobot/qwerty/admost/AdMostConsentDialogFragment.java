/*
 * Shows a consent dialog that cannot be cancelled, reads the user's choice from its views, and
 * saves it through ConsentPreferences before dismissing and running an optional callback.
 * createInstance builds the fragment and setCallback attaches the follow-up. onCreateView inflates
 * the layout, onViewCreated wires both buttons to storeConsentInfo, and onStart widens the window.
 * Saving happens before dismissal, so the stored value is already in place when the callback runs.
 */
package org.greenrobot.qwerty.admost;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.skydoves.powerspinner.PowerSpinnerView;

import org.greenrobot.qwerty.admost_core.R;

public class AdMostConsentDialogFragment extends DialogFragment {
    /**
     * Runs after consent is saved and the dialog is dismissed; while it is null, nothing follows
     * the save.
     */
    private Runnable callback;

    public static AdMostConsentDialogFragment createInstance() {
        AdMostConsentDialogFragment fragment = new AdMostConsentDialogFragment();
        // Blocks back-press cancellation, so only one of the two buttons can close the dialog.
        fragment.setCancelable(false);
        return fragment;
    }

    private void storeConsentInfo(Activity activity, Boolean consent) {
        ConsentPreferences.saveConsent(activity, consent);
        // Exceptions from dismiss or the callback are swallowed, and the consent saved above stays
        // stored either way.
        try {
            dismiss();
            if (callback != null) {
                callback.run();
            }
        } catch (Exception ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qw_admost_gdpr_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The transparent background lets the layout's own shape show, and the window spans
            // the full width while its height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setCanceledOnTouchOutside(false);

        TextView txtDialog = view.findViewById(R.id.txt_dialog);
        TextView tvContinue = view.findViewById(R.id.tv_continue);
        TextView tvNoThanks = view.findViewById(R.id.tv_no_thanks);

        if (tvNoThanks != null) {
            tvNoThanks.setOnClickListener(v -> storeConsentInfo(getActivity(), false));
        }

        PowerSpinnerView spinner = view.findViewById(R.id.spinner);
        if (spinner != null) {
            spinner.selectItemByIndex(0);
        }

        CheckBox checkBox = view.findViewById(R.id.checkBox);
        if (checkBox != null) {
            checkBox.setChecked(true);
        }

        Linkify.addLinks(txtDialog, Linkify.ALL);
        txtDialog.setMovementMethod(LinkMovementMethod.getInstance());

        tvContinue.setOnClickListener(v -> {
            // With no spinner, or with index 0 selected, consent is true; a checkbox, if present,
            // overrides that, e.g. spinner at index 1 with the box checked still gives true.
            boolean consent = (spinner == null || spinner.getSelectedIndex() == 0);
            consent = checkBox != null ? checkBox.isChecked() : consent;
            storeConsentInfo(getActivity(), consent);
        });
    }

    public AdMostConsentDialogFragment setCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }
}
