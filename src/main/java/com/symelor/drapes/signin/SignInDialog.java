package com.symelor.drapes.signin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.c_2;

import c.b.b.c.s.b_2;

import com.symelor.drapes.R;
import com.symelor.drapes.databinding.SyncFavoritesDialogBinding;

public class SignInDialog extends c_2 implements View.OnClickListener {

    private final SignInListener listener;
    private final Fragment host;

    /**
     * The host must implement SignInListener; otherwise the cast below throws ClassCastException
     * while the dialog is being constructed.
     */
    public SignInDialog(Fragment host) {
        this.host = host;
        listener = (SignInListener) host;
    }

    @Override
    public Dialog e2(Bundle savedInstanceState) {
        SyncFavoritesDialogBinding binding
                = SyncFavoritesDialogBinding.inflate(T());
        b_2 builder
                = new b_2(host.F1());
        builder.p(binding.getRoot());
        binding.googleButton.setOnClickListener(this);
        binding.dismissButton.setOnClickListener(this);
        Dialog dialog = builder.a();
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The Google button notifies the listener and then falls through to a2(), as the dismiss
        // button does. Any other view returns before reaching it.
        if (view.getId() == R.id.btn_google) {
            listener.onGoogleSignIn();
        } else if (view.getId() != R.id.btn_dismiss) {
            return;
        }
        a2();
    }

    public interface SignInListener {
        void onGoogleSignIn();
    }

}
