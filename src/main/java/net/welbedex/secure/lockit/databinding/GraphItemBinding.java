/*
 * Wraps the graph_item layout: a RelativeLayout root containing a LineChart from the
 * MPAndroidChart library and a name label. The constructor is private, so a binding can only be
 * made through inflate or bind. bind checks the chart first and then the label, so a layout
 * missing both reports the chart's ID.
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

import com.github.mikephil.charting.charts.LineChart;

import net.welbedex.secure.lockit.R;

public final class GraphItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView tvName;

  private GraphItemBinding(@NonNull RelativeLayout rootView, @NonNull LineChart chart,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.chart = chart;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.graph_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.chart;
      // findViewById is generic, so the result is cast to LineChart on assignment. If the view
      // under this ID were some other class, this line would throw a ClassCastException rather
      // than yield null.
      LineChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new GraphItemBinding((RelativeLayout) rootView, chart, tvName);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
