/*
 * Binds the settings_usereditable layout: a LinearLayout root and three views found under it by
 * id, the LinearLayouts externalAuth and keystore and the TextView messageUserEdit. inflate
 * creates the tree from R.layout.settings_usereditable, may attach it to parent, then calls bind.
 * bind returns a binding only if all three views exist; otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

/**
 * Fields are final and set only by the private constructor, which bind calls after all three
 * lookups succeed, so none of them is null.
 */
public final class SettingsUsereditableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout externalAuth;

  @NonNull
  public final LinearLayout keystore;

  @NonNull
  public final TextView messageUserEdit;

  private SettingsUsereditableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout externalAuth, @NonNull LinearLayout keystore,
      @NonNull TextView messageUserEdit) {
    this.rootView = rootView;
    this.externalAuth = externalAuth;
    this.keystore = keystore;
    this.messageUserEdit = messageUserEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsUsereditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams during inflation even when attachToParent is false; the binding's
   * root is always the inflated LinearLayout, never parent.
   */
  @NonNull
  public static SettingsUsereditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_usereditable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsUsereditableBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // Checks run in the order external_auth, keystore, messageUserEdit; if keystore and
    // messageUserEdit are both absent, only keystore is named, because the block is left at its
    // check.
    missingId: {
      id = R.id.external_auth;
      LinearLayout externalAuth = rootView.findViewById(id);
      if (externalAuth == null) {
        break missingId;
      }

      id = R.id.keystore;
      LinearLayout keystore = rootView.findViewById(id);
      if (keystore == null) {
        break missingId;
      }

      id = R.id.messageUserEdit;
      TextView messageUserEdit = rootView.findViewById(id);
      if (messageUserEdit == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the three lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new SettingsUsereditableBinding((LinearLayout) rootView, externalAuth, keystore,
          messageUserEdit);
    }
    // The message carries the resource name of the id that broke the block, for example one ending
    // in id/keystore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
