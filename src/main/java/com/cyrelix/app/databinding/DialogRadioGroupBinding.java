/*
 * Binds the radio-group dialog layout: a ScrollView root wrapping a RadioGroup. The inflate
 * overloads inflate that layout and pass the root to bind. bind finds the required RadioGroup by
 * ID and pairs it with the root; dialogRadioHolder and getRoot return the same ScrollView.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrelix.app.R;

public final class DialogRadioGroupBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RadioGroup dialogRadioGroup;

    @NonNull
    public final ScrollView dialogRadioHolder;

    private DialogRadioGroupBinding(@NonNull ScrollView rootView,
            @NonNull RadioGroup dialogRadioGroup, @NonNull ScrollView dialogRadioHolder) {
        this.rootView = rootView;
        this.dialogRadioGroup = dialogRadioGroup;
        this.dialogRadioHolder = dialogRadioHolder;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching happens below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_radio_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRadioGroupBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block to the error below.
        int id;
        missingId: {
            id = R.id.dialog_radio_group;
            // The lookup covers the whole subtree under the root, not only its direct children.
            RadioGroup dialogRadioGroup = rootView.findViewById(id);
            if (dialogRadioGroup == null) {
                break missingId;
            }

            // The root is the holder itself. The cast throws ClassCastException if the layout root
            // is not a ScrollView.
            ScrollView dialogRadioHolder = (ScrollView) rootView;

            return new DialogRadioGroupBinding((ScrollView) rootView, dialogRadioGroup,
                    dialogRadioHolder);
        }
        // This line is reached only through the break, with id still set to the lookup that
        // failed. That ID is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
