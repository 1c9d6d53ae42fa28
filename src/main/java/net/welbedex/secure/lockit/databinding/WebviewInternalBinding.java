/*
 * Binds the webview_internal layout, a LinearLayout with a WebView and a text view, to typed
 * fields. Both inflate overloads finish in bind, which returns a binding only when each child is
 * found.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class WebviewInternalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView internalWebview;

  @NonNull
  public final TextView urlTextview;

  private WebviewInternalBinding(@NonNull LinearLayout rootView, @NonNull WebView internalWebview,
      @NonNull TextView urlTextview) {
    this.rootView = rootView;
    this.internalWebview = internalWebview;
    this.urlTextview = urlTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding separately afterwards keeps the returned view
    // the layout root. That root, not parent, is what bind must receive.
    View root = inflater.inflate(R.layout.webview_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewInternalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // If internal_webview is missing, the block is left at once, so url_textview is never looked
    // up and the exception names internal_webview.
    missingId: {
      id = R.id.internal_webview;
      WebView internalWebview = (WebView) rootView.findViewById(id);
      if (internalWebview == null) {
        break missingId;
      }

      id = R.id.url_textview;
      TextView urlTextview = (TextView) rootView.findViewById(id);
      if (urlTextview == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means bind must be given the layout root itself, not a
      // parent or child of it.
      return new WebviewInternalBinding((LinearLayout) rootView, internalWebview, urlTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
