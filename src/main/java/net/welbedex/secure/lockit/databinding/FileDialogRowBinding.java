/*
 * Binds the file_dialog_row layout, a LinearLayout root holding an image view fdrowimage and a
 * text view fdrowtext. inflate builds the tree from the layout and passes it to bind. bind finds
 * both children by ID, throws a NullPointerException naming the first missing one, and then casts
 * the root.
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

public final class FileDialogRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fdrowimage;

    @NonNull
    public final TextView fdrowtext;

    /**
     * Private, so instances come only from bind, with both children already checked non-null.
     */
    private FileDialogRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView fdrowimage,
            @NonNull TextView fdrowtext) {
        this.rootView = rootView;
        this.fdrowimage = fdrowimage;
        this.fdrowtext = fdrowtext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileDialogRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileDialogRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a parent only lends layout params; a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.file_dialog_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileDialogRowBinding bind(@NonNull View rootView) {
        // The first missing required view breaks out and is reported by its resource name.
        int id;
        // fdrowimage is checked before fdrowtext, so when both are missing the message names
        // fdrowimage.
        missingId: {
            id = R.id.fdrowimage;
            ImageView fdrowimage = rootView.findViewById(id);
            if (fdrowimage == null) {
                break missingId;
            }

            id = R.id.fdrowtext;
            TextView fdrowtext = rootView.findViewById(id);
            if (fdrowtext == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root is not a LinearLayout, even though both
            // children were found.
            return new FileDialogRowBinding((LinearLayout) rootView, fdrowimage, fdrowtext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
