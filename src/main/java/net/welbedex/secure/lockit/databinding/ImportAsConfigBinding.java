/*
 * Wraps the import_as_config layout, a LinearLayout form with text fields for a server name, user
 * name and password, and a check box for requesting auto-login. bind resolves the four inputs in a
 * fixed order: server name, password, auto-login, then user name. It stops at the first absent
 * one, so the error names only that view even when several are missing.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ImportAsConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText asServername;

  @NonNull
  public final EditText password;

  @NonNull
  public final CheckBox requestAutologin;

  @NonNull
  public final EditText username;

  private ImportAsConfigBinding(@NonNull LinearLayout rootView, @NonNull EditText asServername,
      @NonNull EditText password, @NonNull CheckBox requestAutologin,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.asServername = asServername;
    this.password = password;
    this.requestAutologin = requestAutologin;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportAsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportAsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent only to get layout parameters. It is not attached
    // until the explicit addView below, which runs only when attachToParent is true and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.import_as_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportAsConfigBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.as_servername;
      EditText asServername = rootView.findViewById(id);
      if (asServername == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.request_autologin;
      CheckBox requestAutologin = rootView.findViewById(id);
      if (requestAutologin == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reaching this point means all four lookups succeeded, so every view handed to the
      // constructor is non-null, as its annotations require.
      return new ImportAsConfigBinding((LinearLayout) rootView, asServername, password,
          requestAutologin, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
