/*
 * Shows a dialog with a Google button and a dismiss button, and reports a Google press to the
 * fragment that created it. The host must implement SignInListener, because the constructor casts
 * it. The host's context builds the dialog, so the host has to be attached when the dialog is
 * created.
 */
package com.symelor.drapes.signin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.symelor.drapes.R;
import com.symelor.drapes.databinding.SyncFavoritesDialogBinding;

public class SignInDialog extends DialogFragment implements View.OnClickListener {

    private final SignInListener listener;
    private final Fragment host;

    public SignInDialog(Fragment host) {
        this.host = host;
        // Casting here makes a host without SignInListener fail with ClassCastException at
        // construction rather than at the first click.
        listener = (SignInListener) host;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SyncFavoritesDialogBinding binding
                = SyncFavoritesDialogBinding.inflate(getLayoutInflater());
        MaterialAlertDialogBuilder builder
                = new MaterialAlertDialogBuilder(host.requireContext());
        builder.setView(binding.getRoot());
        binding.btnGoogle.setOnClickListener(this);
        binding.btnDismiss.setOnClickListener(this);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The Google button notifies the listener and then falls through to dismiss(), as the
        // dismiss button does. Any other view returns before reaching it.
        if (view.getId() == R.id.btn_google) {
            listener.onGoogleSignIn();
        } else if (view.getId() != R.id.btn_dismiss) {
            return;
        }
        dismiss();
    }

    /**
     * Called from onClick before dismiss(), so the dialog is still showing while the host reacts.
     */
    public interface SignInListener {
        void onGoogleSignIn();
    }

}
