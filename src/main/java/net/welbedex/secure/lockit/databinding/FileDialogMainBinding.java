/*
 * Binds the file_dialog_main layout, a RelativeLayout root holding a checkbox, two buttons, a
 * list, a path text, an empty-state text and a nested LinearLayout. The list and the empty-state
 * text are found under the platform IDs android.R.id.list and android.R.id.empty, not app IDs.
 * bind checks seven IDs in a fixed order and throws a NullPointerException naming the first one
 * missing. relativeLayout01 needs no lookup because it is the root itself.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class FileDialogMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox doinline;

    /**
     * Found under the platform ID android.R.id.empty, not an app-defined ID.
     */
    @NonNull
    public final TextView empty;

    @NonNull
    public final Button fdButtonSelect;

    @NonNull
    public final Button fdClear;

    @NonNull
    public final LinearLayout fdLinearLayoutList;

    /**
     * Found under the platform ID android.R.id.list, not an app-defined ID.
     */
    @NonNull
    public final ListView list;

    @NonNull
    public final TextView path;

    /**
     * Same object as rootView, exposed under a second name.
     */
    @NonNull
    public final RelativeLayout relativeLayout01;

    private FileDialogMainBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox doinline,
            @NonNull TextView empty, @NonNull Button fdButtonSelect, @NonNull Button fdClear,
            @NonNull LinearLayout fdLinearLayoutList, @NonNull ListView list,
            @NonNull TextView path, @NonNull RelativeLayout relativeLayout01) {
        this.rootView = rootView;
        this.doinline = doinline;
        this.empty = empty;
        this.fdButtonSelect = fdButtonSelect;
        this.fdClear = fdClear;
        this.fdLinearLayoutList = fdLinearLayoutList;
        this.list = list;
        this.path = path;
        this.relativeLayout01 = relativeLayout01;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileDialogMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileDialogMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.file_dialog_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileDialogMainBinding bind(@NonNull View rootView) {
        // The first missing required view breaks out and is reported by its resource name.
        int id;
        // The order is doinline, empty, fdButtonSelect, fdClear, fdLinearLayoutList, list, path.
        // If fdClear and path are both absent, only fdClear is reported.
        missingId: {
            id = R.id.doinline;
            CheckBox doinline = rootView.findViewById(id);
            if (doinline == null) {
                break missingId;
            }

            // A platform ID resolves through getResourceName with the android package, so a
            // missing view here is reported as android:id/empty.
            id = android.R.id.empty;
            TextView empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.fdButtonSelect;
            Button fdButtonSelect = rootView.findViewById(id);
            if (fdButtonSelect == null) {
                break missingId;
            }

            id = R.id.fdClear;
            Button fdClear = rootView.findViewById(id);
            if (fdClear == null) {
                break missingId;
            }

            id = R.id.fdLinearLayoutList;
            LinearLayout fdLinearLayoutList = rootView.findViewById(id);
            if (fdLinearLayoutList == null) {
                break missingId;
            }

            id = android.R.id.list;
            ListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.path;
            TextView path = rootView.findViewById(id);
            if (path == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed, so a wrong root type surfaces as
            // a ClassCastException rather than a missing-view message.
            RelativeLayout relativeLayout01 = (RelativeLayout) rootView;

            return new FileDialogMainBinding((RelativeLayout) rootView, doinline, empty,
                    fdButtonSelect, fdClear, fdLinearLayoutList, list, path, relativeLayout01);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
