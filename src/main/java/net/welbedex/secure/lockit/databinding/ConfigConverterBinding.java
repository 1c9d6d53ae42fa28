/*
 * Inflates a layout whose root is a RelativeLayout and gathers eight descendants into final
 * fields: a nested LinearLayout, a Space, four TextViews, a CheckBox and an EditText. bind
 * resolves them in a fixed order and constructs the object only when all eight are present, so
 * every public field of a returned instance is non-null. The inflate overloads defer to bind. bind
 * can also wrap a view inflated by other means, as long as its root is a RelativeLayout.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ConfigConverterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a child found by id under the root, not the root itself; getRoot returns the
   * RelativeLayout.
   */
  @NonNull
  public final LinearLayout configConvertRoot;

  @NonNull
  public final Space fabFooterspace;

  @NonNull
  public final TextView filesMissingHint;

  @NonNull
  public final CheckBox importpkcs12;

  @NonNull
  public final TextView permssionHint;

  /**
   * Shares the profilename id with another layout's EditText, but bind searches only beneath this
   * binding's own root view.
   */
  @NonNull
  public final EditText profilename;

  @NonNull
  public final TextView profilenameLabel;

  @NonNull
  public final TextView textView;

  private ConfigConverterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout configConvertRoot, @NonNull Space fabFooterspace,
      @NonNull TextView filesMissingHint, @NonNull CheckBox importpkcs12,
      @NonNull TextView permssionHint, @NonNull EditText profilename,
      @NonNull TextView profilenameLabel, @NonNull TextView textView) {
    this.rootView = rootView;
    this.configConvertRoot = configConvertRoot;
    this.fabFooterspace = fabFooterspace;
    this.filesMissingHint = filesMissingHint;
    this.importpkcs12 = importpkcs12;
    this.permssionHint = permssionHint;
    this.profilename = profilename;
    this.profilenameLabel = profilenameLabel;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root, not the parent, reaches bind; attaching is
    // then done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.config_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigConverterBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.config_convert_root;
      LinearLayout configConvertRoot = (LinearLayout) rootView.findViewById(id);
      if (configConvertRoot == null) {
        break missingId;
      }

      id = R.id.fab_footerspace;
      // A Space is still a view with an id and is checked like the others; if the layout lacks it,
      // bind throws rather than returning.
      Space fabFooterspace = (Space) rootView.findViewById(id);
      if (fabFooterspace == null) {
        break missingId;
      }

      id = R.id.files_missing_hint;
      TextView filesMissingHint = (TextView) rootView.findViewById(id);
      if (filesMissingHint == null) {
        break missingId;
      }

      id = R.id.importpkcs12;
      CheckBox importpkcs12 = (CheckBox) rootView.findViewById(id);
      if (importpkcs12 == null) {
        break missingId;
      }

      id = R.id.permssion_hint;
      TextView permssionHint = (TextView) rootView.findViewById(id);
      if (permssionHint == null) {
        break missingId;
      }

      id = R.id.profilename;
      EditText profilename = (EditText) rootView.findViewById(id);
      if (profilename == null) {
        break missingId;
      }

      id = R.id.profilename_label;
      TextView profilenameLabel = (TextView) rootView.findViewById(id);
      if (profilenameLabel == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even after
      // all eight lookups succeeded.
      return new ConfigConverterBinding((RelativeLayout) rootView, configConvertRoot,
          fabFooterspace, filesMissingHint, importpkcs12, permssionHint, profilename,
          profilenameLabel, textView);
    }
    // Example: if textView is the only missing id, the seven earlier lookups succeed, id ends
    // holding the textView id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
