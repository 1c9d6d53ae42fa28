/*
 * Exposes the single text view of the viewconfig layout, whose root is a RelativeLayout, through a
 * typed field. The inflate overloads create the tree and delegate to bind, which rejects a tree
 * lacking that view.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ViewconfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView configview;

  private ViewconfigBinding(@NonNull RelativeLayout rootView, @NonNull TextView configview) {
    this.rootView = rootView;
    this.configview = configview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewconfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewconfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewconfig, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it. The
    // one-argument overload passes null with false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewconfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.configview;
      TextView configview = (TextView) rootView.findViewById(id);
      if (configview == null) {
        break missingId;
      }

      return new ViewconfigBinding((RelativeLayout) rootView, configview);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the id
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
