/*
 * Binds the fragment_country layout, a ScrollView root holding a LinearLayout with ID llHolder.
 * inflate builds the tree and passes its root to bind. bind throws a NullPointerException naming
 * llHolder if it is absent and a ClassCastException if the root is not a ScrollView.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class FragmentCountryBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Found with findViewById on the root, which matches the root itself too if it carries this
     * ID.
     */
    @NonNull
    public final LinearLayout llHolder;

    private FragmentCountryBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llHolder) {
        this.rootView = rootView;
        this.llHolder = llHolder;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; attachToParent true with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.fragment_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCountryBinding bind(@NonNull View rootView) {
        // A missing required view breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.llHolder;
            LinearLayout llHolder = rootView.findViewById(id);
            if (llHolder == null) {
                break missingId;
            }

            // The cast runs after llHolder is found, so a wrong root type surfaces as a
            // ClassCastException, not a missing-view message.
            return new FragmentCountryBinding((ScrollView) rootView, llHolder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
