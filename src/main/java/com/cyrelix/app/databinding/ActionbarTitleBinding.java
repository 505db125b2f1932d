/*
 * Binds the action bar title layout, whose root view is itself the title TextView, so getRoot and
 * actionbarTitle return the same object. Both inflate overloads inflate that layout and end in
 * bind, which can also wrap a root that is already inflated.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrelix.app.R;

public final class ActionbarTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView actionbarTitle;

    private ActionbarTitleBinding(@NonNull TextView rootView, @NonNull TextView actionbarTitle) {
        this.rootView = rootView;
        this.actionbarTitle = actionbarTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it. Attaching is left
        // to the next step, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.actionbar_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionbarTitleBinding bind(@NonNull View rootView) {
        // The check runs at run time because the NonNull annotation does not enforce anything by
        // itself.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the title, so no child lookup is done. The cast throws ClassCastException if
        // the layout root is not a TextView.
        TextView actionbarTitle = (TextView) rootView;

        return new ActionbarTitleBinding((TextView) rootView, actionbarTitle);
    }
}
