/*
 * Binds the file_dialog layout: a LinearLayout root holding a LinearLayout with ID fragment_place.
 * inflate builds the tree and passes its root to bind. bind throws a NullPointerException with
 * that ID's resource name if the child is absent.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class FileDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found with findViewById on the root, which also matches the root itself if the root carries
     * this ID.
     */
    @NonNull
    public final LinearLayout fragmentPlace;

    private FileDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout fragmentPlace) {
        this.rootView = rootView;
        this.fragmentPlace = fragmentPlace;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the parent, if any, only provides layout params, and a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.file_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileDialogBinding bind(@NonNull View rootView) {
        // A missing required view breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.fragment_place;
            LinearLayout fragmentPlace = rootView.findViewById(id);
            if (fragmentPlace == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root is not a LinearLayout.
            return new FileDialogBinding((LinearLayout) rootView, fragmentPlace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
