/*
 * Wraps the graph layout: a RelativeLayout root holding a list view, a speed status text and a
 * log-scale check box. inflate builds the tree from R.layout.graph and passes it to bind. bind
 * looks up all three children by ID and throws if any is absent, so every public field is non-null
 * once construction succeeds.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class GraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView graphListview;

  @NonNull
  public final TextView speedStatus;

  @NonNull
  public final CheckBox useLogScale;

  private GraphBinding(@NonNull RelativeLayout rootView, @NonNull ListView graphListview,
      @NonNull TextView speedStatus, @NonNull CheckBox useLogScale) {
    this.rootView = rootView;
    this.graphListview = graphListview;
    this.speedStatus = speedStatus;
    this.useLogScale = useLogScale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.graph, parent, false);
    // When attachToParent is true, the parent must be non-null because the root is added to it
    // here. The one-argument inflate passes null and false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.graph_listview;
      ListView graphListview = rootView.findViewById(id);
      if (graphListview == null) {
        break missingId;
      }

      id = R.id.speedStatus;
      TextView speedStatus = rootView.findViewById(id);
      if (speedStatus == null) {
        break missingId;
      }

      id = R.id.useLogScale;
      CheckBox useLogScale = rootView.findViewById(id);
      if (useLogScale == null) {
        break missingId;
      }

      // The cast assumes the graph layout's root element is a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new GraphBinding((RelativeLayout) rootView, graphListview, speedStatus, useLogScale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
