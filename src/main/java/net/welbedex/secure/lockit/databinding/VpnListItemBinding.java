/*
 * Binds the vpn_list_item layout to typed fields: a LinearLayout row holding an image view, a
 * title and subtitle pair, and two nested LinearLayouts. Inflation goes through bind, which checks
 * the five children in a fixed order and builds the binding only if every one is present. Callers
 * that already hold an inflated row can call bind directly.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class VpnListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView quickeditSettings;

  @NonNull
  public final TextView vpnItemSubtitle;

  @NonNull
  public final TextView vpnItemTitle;

  @NonNull
  public final LinearLayout vpnListItemLeft;

  @NonNull
  public final LinearLayout widgetFrame;

  private VpnListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView quickeditSettings, @NonNull TextView vpnItemSubtitle,
      @NonNull TextView vpnItemTitle, @NonNull LinearLayout vpnListItemLeft,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.quickeditSettings = quickeditSettings;
    this.vpnItemSubtitle = vpnItemSubtitle;
    this.vpnItemTitle = vpnItemTitle;
    this.vpnListItemLeft = vpnListItemLeft;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent without attaching, so it gets layout params matching the
    // parent. Passing false for attachToParent leaves adding the row to the caller.
    View root = inflater.inflate(R.layout.vpn_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.quickedit_settings;
      // A view found under this id but of another class throws ClassCastException here rather than
      // reaching the missing-view exception.
      ImageView quickeditSettings = (ImageView) rootView.findViewById(id);
      if (quickeditSettings == null) {
        break missingId;
      }

      id = R.id.vpn_item_subtitle;
      TextView vpnItemSubtitle = (TextView) rootView.findViewById(id);
      if (vpnItemSubtitle == null) {
        break missingId;
      }

      id = R.id.vpn_item_title;
      TextView vpnItemTitle = (TextView) rootView.findViewById(id);
      if (vpnItemTitle == null) {
        break missingId;
      }

      id = R.id.vpn_list_item_left;
      LinearLayout vpnListItemLeft = (LinearLayout) rootView.findViewById(id);
      if (vpnListItemLeft == null) {
        break missingId;
      }

      // widget_frame is a platform id from android.R, so it is found the same way. If it is
      // absent, the message reports it under the android package, as android:id/widget_frame.
      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = (LinearLayout) rootView.findViewById(id);
      if (widgetFrame == null) {
        break missingId;
      }

      // rootView itself is cast to LinearLayout, so bind fails with ClassCastException when given
      // any other root type.
      return new VpnListItemBinding((LinearLayout) rootView, quickeditSettings, vpnItemSubtitle,
          vpnItemTitle, vpnListItemLeft, widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
