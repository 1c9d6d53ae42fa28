/*
 * Binds the about layout: inflate always inflates without attaching, optionally adds the result to
 * the parent, then hands it to bind. bind looks up six required text views in a fixed order and,
 * at the first one not found, leaves the labelled block and throws with that view's resource name;
 * otherwise it casts the root to ScrollView and keeps every view in final fields.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

/**
 * A view binding class for the {@code about.xml} layout.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView donategms;

  @NonNull
  public final TextView fullLicenses;

  @NonNull
  public final TextView translation;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionOvpn2;

  @NonNull
  public final TextView versionOvpn3;

  private AboutBinding(@NonNull ScrollView rootView, @NonNull TextView donategms,
      @NonNull TextView fullLicenses, @NonNull TextView translation, @NonNull TextView version,
      @NonNull TextView versionOvpn2, @NonNull TextView versionOvpn3) {
    this.rootView = rootView;
    this.donategms = donategms;
    this.fullLicenses = fullLicenses;
    this.translation = translation;
    this.version = version;
    this.versionOvpn2 = versionOvpn2;
    this.versionOvpn3 = versionOvpn3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attaching later lets the parent supply layout parameters; with
    // attachToParent true a null parent fails on addView.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when the block is left id still names the view that
    // was missing.
    missingId: {
      id = R.id.donategms;
      TextView donategms = rootView.findViewById(id);
      if (donategms == null) {
        break missingId;
      }

      id = R.id.full_licenses;
      TextView fullLicenses = rootView.findViewById(id);
      if (fullLicenses == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translation = rootView.findViewById(id);
      if (translation == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_ovpn2;
      TextView versionOvpn2 = rootView.findViewById(id);
      if (versionOvpn2 == null) {
        break missingId;
      }

      id = R.id.version_ovpn3;
      TextView versionOvpn3 = rootView.findViewById(id);
      if (versionOvpn3 == null) {
        break missingId;
      }

      // A root that is not a ScrollView makes this cast throw ClassCastException.
      return new AboutBinding((ScrollView) rootView, donategms, fullLicenses, translation, version,
          versionOvpn2, versionOvpn3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
