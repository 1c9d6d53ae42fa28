/*
 * Binds the main layout: inflate builds it without attaching, optionally adds it to the parent and
 * passes it to bind. bind finds thirteen required views, text views, linear layouts, image views
 * and a ViewPager, in a fixed order, and throws naming the first one that is missing. Only when
 * all are found does it cast the root to RelativeLayout and keep each view in a final field.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import net.welbedex.secure.lockit.R;

/**
 * A view binding class for the {@code activity_main.xml} layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bClose;

  @NonNull
  public final TextView bLogin;

  @NonNull
  public final TextView bRewarded;

  @NonNull
  public final ImageView ivGetPurpose;

  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBottom2;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvLegal;

  /**
   * Typed ImageView, like ivGetPurpose; a view of another class under this id fails the assignment
   * with a ClassCastException.
   */
  @NonNull
  public final ImageView tvTethering;

  @NonNull
  public final TextView tvTitle;

  /**
   * The androidx ViewPager, not a platform widget.
   */
  @NonNull
  public final ViewPager vPager;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView bClose,
      @NonNull TextView bLogin, @NonNull TextView bRewarded, @NonNull ImageView ivGetPurpose,
      @NonNull LinearLayout llAdView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llBottom2, @NonNull LinearLayout llTitle, @NonNull TextView tvBack,
      @NonNull TextView tvLegal, @NonNull ImageView tvTethering, @NonNull TextView tvTitle,
      @NonNull ViewPager vPager) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.bLogin = bLogin;
    this.bRewarded = bRewarded;
    this.ivGetPurpose = ivGetPurpose;
    this.llAdView = llAdView;
    this.llBottom = llBottom;
    this.llBottom2 = llBottom2;
    this.llTitle = llTitle;
    this.tvBack = tvBack;
    this.tvLegal = tvLegal;
    this.tvTethering = tvTethering;
    this.tvTitle = tvTitle;
    this.vPager = vPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, when given, only shapes layout parameters until addView
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so break leaves id holding the first view not found; the
    // order below decides which missing view is reported.
    missingId: {
      id = R.id.bClose;
      TextView bClose = rootView.findViewById(id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.bLogin;
      TextView bLogin = rootView.findViewById(id);
      if (bLogin == null) {
        break missingId;
      }

      id = R.id.bRewarded;
      TextView bRewarded = rootView.findViewById(id);
      if (bRewarded == null) {
        break missingId;
      }

      id = R.id.ivGetPurpose;
      ImageView ivGetPurpose = rootView.findViewById(id);
      if (ivGetPurpose == null) {
        break missingId;
      }

      id = R.id.llAdView;
      LinearLayout llAdView = rootView.findViewById(id);
      if (llAdView == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llBottom2;
      LinearLayout llBottom2 = rootView.findViewById(id);
      if (llBottom2 == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvLegal;
      TextView tvLegal = rootView.findViewById(id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tvTethering;
      ImageView tvTethering = rootView.findViewById(id);
      if (tvTethering == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all thirteen were found.
      id = R.id.vPager;
      ViewPager vPager = rootView.findViewById(id);
      if (vPager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, bClose, bLogin, bRewarded,
          ivGetPurpose, llAdView, llBottom, llBottom2, llTitle, tvBack, tvLegal, tvTethering,
          tvTitle, vPager);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
