/*
 * Binds the file_select layout, a RelativeLayout root holding two buttons and three text views.
 * Both inflate overloads build the tree from that layout and hand its root to bind. bind looks up
 * five IDs in order and throws a NullPointerException naming the first one absent; only after all
 * are found does it cast the root and build the holder. Fields are final and set once in the
 * private constructor.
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

public final class FileSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button fileClearButton;

    @NonNull
    public final Button fileSelectButton;

    @NonNull
    public final TextView fileSelectedDescription;

    @NonNull
    public final TextView fileSelectedItem;

    @NonNull
    public final TextView fileTitle;

    /**
     * Private, so the only way to get an instance is through bind after all five lookups succeed.
     */
    private FileSelectBinding(@NonNull RelativeLayout rootView, @NonNull Button fileClearButton,
            @NonNull Button fileSelectButton, @NonNull TextView fileSelectedDescription,
            @NonNull TextView fileSelectedItem, @NonNull TextView fileTitle) {
        this.rootView = rootView;
        this.fileClearButton = fileClearButton;
        this.fileSelectButton = fileSelectButton;
        this.fileSelectedDescription = fileSelectedDescription;
        this.fileSelectedItem = fileSelectedItem;
        this.fileTitle = fileTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only lends layout params; attaching is done below.
        // attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.file_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileSelectBinding bind(@NonNull View rootView) {
        // The first missing required view breaks out and is reported by its resource name.
        int id;
        // The order is file_clear_button, file_select_button, file_selected_description,
        // file_selected_item, file_title. If file_select_button and file_title are both absent,
        // only file_select_button is reported.
        missingId: {
            id = R.id.file_clear_button;
            Button fileClearButton = rootView.findViewById(id);
            if (fileClearButton == null) {
                break missingId;
            }

            id = R.id.file_select_button;
            Button fileSelectButton = rootView.findViewById(id);
            if (fileSelectButton == null) {
                break missingId;
            }

            id = R.id.file_selected_description;
            TextView fileSelectedDescription = rootView.findViewById(id);
            if (fileSelectedDescription == null) {
                break missingId;
            }

            id = R.id.file_selected_item;
            TextView fileSelectedItem = rootView.findViewById(id);
            if (fileSelectedItem == null) {
                break missingId;
            }

            id = R.id.file_title;
            TextView fileTitle = rootView.findViewById(id);
            if (fileTitle == null) {
                break missingId;
            }

            // Throws a ClassCastException when the root is not a RelativeLayout, even if every
            // child was found.
            return new FileSelectBinding((RelativeLayout) rootView, fileClearButton,
                    fileSelectButton, fileSelectedDescription, fileSelectedItem, fileTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, which is appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
