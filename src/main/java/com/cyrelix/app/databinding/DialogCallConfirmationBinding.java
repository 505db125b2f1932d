/*
 * Binds the call confirmation dialog layout, a RelativeLayout root holding a phone ImageView. The
 * inflate overloads inflate that layout and pass the root to bind. bind looks up the required
 * image by ID and wraps it with the root; dialogHolder and getRoot give back the same
 * RelativeLayout.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrelix.app.R;

public final class DialogCallConfirmationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView callConfirmPhone;

    @NonNull
    public final RelativeLayout dialogHolder;

    private DialogCallConfirmationBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView callConfirmPhone, @NonNull RelativeLayout dialogHolder) {
        this.rootView = rootView;
        this.callConfirmPhone = callConfirmPhone;
        this.dialogHolder = dialogHolder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCallConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCallConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false only builds layout params for it. The addView below does
        // the attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_call_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCallConfirmationBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block to the error below.
        int id;
        missingId: {
            id = R.id.call_confirm_phone;
            // findViewById searches the root and all its descendants, so the image may sit at any
            // depth of the layout.
            ImageView callConfirmPhone = rootView.findViewById(id);
            if (callConfirmPhone == null) {
                break missingId;
            }

            // The root doubles as the holder. The cast throws ClassCastException if the layout
            // root is not a RelativeLayout.
            RelativeLayout dialogHolder = (RelativeLayout) rootView;

            return new DialogCallConfirmationBinding((RelativeLayout) rootView, callConfirmPhone,
                    dialogHolder);
        }
        // Control reaches this line only after the break. id still holds the ID that was not
        // found, and its full resource name is put into the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
