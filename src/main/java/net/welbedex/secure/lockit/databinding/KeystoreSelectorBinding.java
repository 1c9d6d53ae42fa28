/*
 * Wraps the keystore_selector layout: a RelativeLayout root with a title, two text views for an
 * alias name and its certificate, and buttons to select or install a keystore. inflate turns
 * R.layout.keystore_selector into views and passes the root to bind. bind resolves the five
 * children in order and builds the binding only if all are present; otherwise it throws with the
 * resource name of the first missing ID. The binding keeps no other state, so calling bind again
 * on the same tree gives a binding with the same view references.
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

public final class KeystoreSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aliasCertificate;

  @NonNull
  public final TextView aliasname;

  @NonNull
  public final Button installKeystoreButton;

  @NonNull
  public final Button selectKeystoreButton;

  @NonNull
  public final TextView title;

  private KeystoreSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aliasCertificate, @NonNull TextView aliasname,
      @NonNull Button installKeystoreButton, @NonNull Button selectKeystoreButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.aliasCertificate = aliasCertificate;
    this.aliasname = aliasname;
    this.installKeystoreButton = installKeystoreButton;
    this.selectKeystoreButton = selectKeystoreButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeystoreSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeystoreSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches this line with a null parent. In that case the root gets no
    // layout parameters from a parent and is never attached.
    View root = inflater.inflate(R.layout.keystore_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeystoreSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.alias_certificate;
      TextView aliasCertificate = rootView.findViewById(id);
      if (aliasCertificate == null) {
        break missingId;
      }

      id = R.id.aliasname;
      TextView aliasname = rootView.findViewById(id);
      if (aliasname == null) {
        break missingId;
      }

      id = R.id.install_keystore_button;
      Button installKeystoreButton = rootView.findViewById(id);
      if (installKeystoreButton == null) {
        break missingId;
      }

      id = R.id.select_keystore_button;
      Button selectKeystoreButton = rootView.findViewById(id);
      if (selectKeystoreButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast ties the binding to a RelativeLayout root, and getRoot returns this same object
      // with that type.
      return new KeystoreSelectorBinding((RelativeLayout) rootView, aliasCertificate, aliasname,
          installKeystoreButton, selectKeystoreButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
