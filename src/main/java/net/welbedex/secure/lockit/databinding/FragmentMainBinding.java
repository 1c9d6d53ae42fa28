/*
 * Binds the fragment_main layout, a LinearLayout root holding ten views: two image views, three
 * linear layouts, four text views and one plain View. Both inflate overloads build the tree from
 * the layout and pass its root to bind. bind looks up the ten IDs in the order of the fields and
 * throws a NullPointerException naming the first one it cannot find. Only after every lookup
 * succeeds is the root cast and the holder built, with all fields final and non-null.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bMain;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final LinearLayout llReadyState;

    @NonNull
    public final LinearLayout llServer;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvAllStat;

    @NonNull
    public final TextView tvShortName;

    @NonNull
    public final TextView tvState;

    /**
     * Typed as plain View, so any widget carrying this ID passes the lookup, and callers need a
     * cast for anything beyond View methods.
     */
    @NonNull
    public final View vReadyState;

    /**
     * Private, so instances come only from bind, once all ten views have been found.
     */
    private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView bMain,
            @NonNull ImageView ivCountry, @NonNull LinearLayout llReadyState,
            @NonNull LinearLayout llServer, @NonNull LinearLayout llTop, @NonNull TextView tvAction,
            @NonNull TextView tvAllStat, @NonNull TextView tvShortName, @NonNull TextView tvState,
            @NonNull View vReadyState) {
        this.rootView = rootView;
        this.bMain = bMain;
        this.ivCountry = ivCountry;
        this.llReadyState = llReadyState;
        this.llServer = llServer;
        this.llTop = llTop;
        this.tvAction = tvAction;
        this.tvAllStat = tvAllStat;
        this.tvShortName = tvShortName;
        this.tvState = tvState;
        this.vReadyState = vReadyState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only lends layout params; attachToParent true with
        // a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // The first missing required view breaks out and is reported by its resource name.
        int id;
        // The order is bMain, ivCountry, llReadyState, llServer, llTop, tvAction, tvAllStat,
        // tvShortName, tvState, vReadyState. If llServer and tvState are both absent, only
        // llServer is reported.
        missingId: {
            id = R.id.bMain;
            ImageView bMain = rootView.findViewById(id);
            if (bMain == null) {
                break missingId;
            }

            id = R.id.ivCountry;
            ImageView ivCountry = rootView.findViewById(id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.llReadyState;
            LinearLayout llReadyState = rootView.findViewById(id);
            if (llReadyState == null) {
                break missingId;
            }

            id = R.id.llServer;
            LinearLayout llServer = rootView.findViewById(id);
            if (llServer == null) {
                break missingId;
            }

            id = R.id.llTop;
            LinearLayout llTop = rootView.findViewById(id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tvAction;
            TextView tvAction = rootView.findViewById(id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tvAllStat;
            TextView tvAllStat = rootView.findViewById(id);
            if (tvAllStat == null) {
                break missingId;
            }

            id = R.id.tvShortName;
            TextView tvShortName = rootView.findViewById(id);
            if (tvShortName == null) {
                break missingId;
            }

            id = R.id.tvState;
            TextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.vReadyState;
            // Assigned to a View variable, so no widget type is required for this ID.
            View vReadyState = rootView.findViewById(id);
            if (vReadyState == null) {
                break missingId;
            }

            // Throws a ClassCastException when the root is not a LinearLayout, even after all ten
            // lookups succeed.
            return new FragmentMainBinding((LinearLayout) rootView, bMain, ivCountry, llReadyState,
                    llServer, llTop, tvAction, tvAllStat, tvShortName, tvState, vReadyState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
