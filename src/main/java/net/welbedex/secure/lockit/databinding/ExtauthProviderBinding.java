/*
 * Holds typed references to the button, spinner and three text views of the extauth_provider
 * layout, whose root is a RelativeLayout. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind looks up each child by ID and throws a
 * NullPointerException naming the first ID it cannot find. Once built, an instance only stores
 * these references and never reassigns them.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ExtauthProviderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button configureExtauthButton;

    @NonNull
    public final TextView extauthDetail;

    @NonNull
    public final Spinner extauthSpinner;

    @NonNull
    public final TextView extauthTitle;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, after every child lookup has returned a non-null
     * view.
     */
    private ExtauthProviderBinding(@NonNull RelativeLayout rootView,
            @NonNull Button configureExtauthButton, @NonNull TextView extauthDetail,
            @NonNull Spinner extauthSpinner, @NonNull TextView extauthTitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.configureExtauthButton = configureExtauthButton;
        this.extauthDetail = extauthDetail;
        this.extauthSpinner = extauthSpinner;
        this.extauthTitle = extauthTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtauthProviderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtauthProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and attaching happens
        // below. A true attachToParent with a null parent therefore throws a NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.extauth_provider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtauthProviderBinding bind(@NonNull View rootView) {
        // The first missing required view breaks out and is reported by its resource name.
        int id;
        // IDs are tried in the order configure_extauth_button, extauth_detail, extauth_spinner,
        // extauth_title, title, and id keeps the last one tried. If extauth_detail and title are
        // both absent, only extauth_detail is reported.
        missingId: {
            id = R.id.configure_extauth_button;
            Button configureExtauthButton = rootView.findViewById(id);
            if (configureExtauthButton == null) {
                break missingId;
            }

            id = R.id.extauth_detail;
            TextView extauthDetail = rootView.findViewById(id);
            if (extauthDetail == null) {
                break missingId;
            }

            id = R.id.extauth_spinner;
            Spinner extauthSpinner = rootView.findViewById(id);
            if (extauthSpinner == null) {
                break missingId;
            }

            id = R.id.extauth_title;
            TextView extauthTitle = rootView.findViewById(id);
            if (extauthTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if rootView is not a RelativeLayout, even when
            // all five children were found.
            return new ExtauthProviderBinding((RelativeLayout) rootView, configureExtauthButton,
                    extauthDetail, extauthSpinner, extauthTitle, title);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
