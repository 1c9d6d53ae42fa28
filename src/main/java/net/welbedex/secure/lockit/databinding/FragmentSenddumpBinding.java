/*
 * Binds the fragment_senddump layout, a RelativeLayout root holding two text views and a button.
 * The root is also exposed as RelativeLayout1. inflate builds the tree from the layout and hands
 * its root to bind. bind casts the root first, then looks up three IDs in order and throws a
 * NullPointerException naming the first one missing.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class FragmentSenddumpBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, exposed under a second name.
     */
    @NonNull
    public final RelativeLayout RelativeLayout1;

    @NonNull
    public final TextView dumpdate;

    @NonNull
    public final TextView sendMinidumpSummary;

    @NonNull
    public final Button senddump;

    private FragmentSenddumpBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout RelativeLayout1, @NonNull TextView dumpdate,
            @NonNull TextView sendMinidumpSummary, @NonNull Button senddump) {
        this.rootView = rootView;
        this.RelativeLayout1 = RelativeLayout1;
        this.dumpdate = dumpdate;
        this.sendMinidumpSummary = sendMinidumpSummary;
        this.senddump = senddump;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSenddumpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSenddumpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only lends layout params; attachToParent true with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_senddump, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSenddumpBinding bind(@NonNull View rootView) {
        // The first missing required view breaks out and is reported by its resource name.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a RelativeLayout throws a
            // ClassCastException even when children are also missing.
            RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

            // The order is dumpdate, send_minidump_summary, senddump. If both dumpdate and
            // senddump are absent, only dumpdate is reported.
            id = R.id.dumpdate;
            TextView dumpdate = rootView.findViewById(id);
            if (dumpdate == null) {
                break missingId;
            }

            id = R.id.send_minidump_summary;
            TextView sendMinidumpSummary = rootView.findViewById(id);
            if (sendMinidumpSummary == null) {
                break missingId;
            }

            id = R.id.senddump;
            Button senddump = rootView.findViewById(id);
            if (senddump == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as the already cast
            // RelativeLayout1.
            return new FragmentSenddumpBinding((RelativeLayout) rootView, RelativeLayout1, dumpdate,
                    sendMinidumpSummary, senddump);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
