/*
 * Binds the file_dialog_inline layout, a LinearLayout root holding one EditText with ID
 * inlineFileData. inflate builds the tree and hands it to bind. bind throws a NullPointerException
 * naming inlineFileData when that view is absent, and a ClassCastException when the root is not a
 * LinearLayout.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class FileDialogInlineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up under the ID inlineFileData; the lookup result is assigned here without a further
     * type check.
     */
    @NonNull
    public final EditText inlineFileData;

    private FileDialogInlineBinding(@NonNull LinearLayout rootView,
            @NonNull EditText inlineFileData) {
        this.rootView = rootView;
        this.inlineFileData = inlineFileData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileDialogInlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileDialogInlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a parent only lends layout params; attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.file_dialog_inline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileDialogInlineBinding bind(@NonNull View rootView) {
        // A missing required view breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.inlineFileData;
            EditText inlineFileData = rootView.findViewById(id);
            if (inlineFileData == null) {
                break missingId;
            }

            // The root is cast only after the EditText is found, so a wrong root type shows up as
            // a ClassCastException.
            return new FileDialogInlineBinding((LinearLayout) rootView, inlineFileData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
