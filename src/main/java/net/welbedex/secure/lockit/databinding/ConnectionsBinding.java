/*
 * Inflates a layout rooted in a RelativeLayout and exposes five descendants: a RecyclerView, two
 * TextViews, a Switch and a nested RelativeLayout. bind checks them in declaration order and
 * creates the object only when all five exist; otherwise it throws and names the first missing id.
 * Either inflate overload leads to bind, and bind can also be called on a view already inflated
 * elsewhere.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ConnectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView connectionRecyclerView;

  @NonNull
  public final TextView defaultAllowText;

  @NonNull
  public final TextView noserverActiveWarning;

  @NonNull
  public final Switch remoteRandom;

  /**
   * A second RelativeLayout, distinct from the root and found by id beneath it.
   */
  @NonNull
  public final RelativeLayout switchBar;

  private ConnectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView connectionRecyclerView, @NonNull TextView defaultAllowText,
      @NonNull TextView noserverActiveWarning, @NonNull Switch remoteRandom,
      @NonNull RelativeLayout switchBar) {
    this.rootView = rootView;
    this.connectionRecyclerView = connectionRecyclerView;
    this.defaultAllowText = defaultAllowText;
    this.noserverActiveWarning = noserverActiveWarning;
    this.remoteRandom = remoteRandom;
    this.switchBar = switchBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated RelativeLayout rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.connections, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.connection_recycler_view;
      RecyclerView connectionRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (connectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.default_allow_text;
      TextView defaultAllowText = (TextView) rootView.findViewById(id);
      if (defaultAllowText == null) {
        break missingId;
      }

      id = R.id.noserver_active_warning;
      TextView noserverActiveWarning = (TextView) rootView.findViewById(id);
      if (noserverActiveWarning == null) {
        break missingId;
      }

      id = R.id.remote_random;
      Switch remoteRandom = (Switch) rootView.findViewById(id);
      if (remoteRandom == null) {
        break missingId;
      }

      id = R.id.switchBar;
      // findViewById also tests the view it is called on, so a root that carried the switchBar id
      // would be returned here as well.
      RelativeLayout switchBar = (RelativeLayout) rootView.findViewById(id);
      if (switchBar == null) {
        break missingId;
      }

      return new ConnectionsBinding((RelativeLayout) rootView, connectionRecyclerView,
          defaultAllowText, noserverActiveWarning, remoteRandom, switchBar);
    }
    // Example: with only remote_random absent, the first three lookups pass, id keeps the
    // remote_random id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
