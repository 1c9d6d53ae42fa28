/*
 * Holds typed references to the views of the server_card layout, so callers reach them as fields
 * instead of repeating lookups. inflate builds the view tree from R.layout.server_card, may add it
 * to a parent, and hands the root to bind. bind finds each of the 34 child views by id under that
 * root and passes them, with the root, to the private constructor. A view that cannot be found
 * ends the lookups with a NullPointerException naming its id, so a binding exists only when every
 * view is present.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.blinkt.openvpn.views.MultiLineRadioGroup;

import net.welbedex.secure.lockit.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so instances come only from bind or the inflate methods that call it.
 */
public final class ServerCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to FrameLayout, and that cast
   * runs only after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final and set once by the constructor, and bind calls the
   * constructor only after every lookup found its view, so none of these fields is null in a built
   * binding.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final SeekBar connectSilder;

  @NonNull
  public final EditText connectTimeout;

  @NonNull
  public final TextView connectTimeoutLabel;

  @NonNull
  public final LinearLayout customOptionsLayout;

  @NonNull
  public final EditText customoptions;

  @NonNull
  public final CheckBox enableProxyAuth;

  @NonNull
  public final TextView httppasswordLabel;

  @NonNull
  public final TextView httpuserLabel;

  @NonNull
  public final TextView portLabel;

  @NonNull
  public final EditText portnumber;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final RadioButton proxyHttp;

  @NonNull
  public final TextView proxyLabel;

  @NonNull
  public final RadioButton proxyNone;

  @NonNull
  public final RadioButton proxyOrbot;

  @NonNull
  public final RadioButton proxySocks;

  @NonNull
  public final ConstraintLayout proxyauthlayout;

  @NonNull
  public final EditText proxyname;

  @NonNull
  public final EditText proxypassword;

  @NonNull
  public final EditText proxyport;

  @NonNull
  public final TextView proxyportLabel;

  /**
   * Typed as MultiLineRadioGroup from de.blinkt.openvpn.views, so the view with id proxyradiogroup
   * must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MultiLineRadioGroup proxyradiogroup;

  @NonNull
  public final TextView proxyserverLabel;

  @NonNull
  public final EditText proxyuser;

  @NonNull
  public final Switch remoteSwitch;

  @NonNull
  public final ImageButton removeConnection;

  @NonNull
  public final TextView serverLabel;

  @NonNull
  public final EditText servername;

  @NonNull
  public final RadioButton tcpProto;

  @NonNull
  public final RadioButton udpProto;

  @NonNull
  public final RadioGroup udptcpradiogroup;

  @NonNull
  public final CheckBox useCustomoptions;

  @NonNull
  public final TextView warnungCustom;

  /**
   * Only stores its arguments and does no lookups or checks of its own, so the non-null guarantee
   * rests on bind, its only caller in this class.
   */
  private ServerCardBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull SeekBar connectSilder, @NonNull EditText connectTimeout,
      @NonNull TextView connectTimeoutLabel, @NonNull LinearLayout customOptionsLayout,
      @NonNull EditText customoptions, @NonNull CheckBox enableProxyAuth,
      @NonNull TextView httppasswordLabel, @NonNull TextView httpuserLabel,
      @NonNull TextView portLabel, @NonNull EditText portnumber, @NonNull TextView protocol,
      @NonNull RadioButton proxyHttp, @NonNull TextView proxyLabel, @NonNull RadioButton proxyNone,
      @NonNull RadioButton proxyOrbot, @NonNull RadioButton proxySocks,
      @NonNull ConstraintLayout proxyauthlayout, @NonNull EditText proxyname,
      @NonNull EditText proxypassword, @NonNull EditText proxyport,
      @NonNull TextView proxyportLabel, @NonNull MultiLineRadioGroup proxyradiogroup,
      @NonNull TextView proxyserverLabel, @NonNull EditText proxyuser,
      @NonNull Switch remoteSwitch, @NonNull ImageButton removeConnection,
      @NonNull TextView serverLabel, @NonNull EditText servername, @NonNull RadioButton tcpProto,
      @NonNull RadioButton udpProto, @NonNull RadioGroup udptcpradiogroup,
      @NonNull CheckBox useCustomoptions, @NonNull TextView warnungCustom) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.connectSilder = connectSilder;
    this.connectTimeout = connectTimeout;
    this.connectTimeoutLabel = connectTimeoutLabel;
    this.customOptionsLayout = customOptionsLayout;
    this.customoptions = customoptions;
    this.enableProxyAuth = enableProxyAuth;
    this.httppasswordLabel = httppasswordLabel;
    this.httpuserLabel = httpuserLabel;
    this.portLabel = portLabel;
    this.portnumber = portnumber;
    this.protocol = protocol;
    this.proxyHttp = proxyHttp;
    this.proxyLabel = proxyLabel;
    this.proxyNone = proxyNone;
    this.proxyOrbot = proxyOrbot;
    this.proxySocks = proxySocks;
    this.proxyauthlayout = proxyauthlayout;
    this.proxyname = proxyname;
    this.proxypassword = proxypassword;
    this.proxyport = proxyport;
    this.proxyportLabel = proxyportLabel;
    this.proxyradiogroup = proxyradiogroup;
    this.proxyserverLabel = proxyserverLabel;
    this.proxyuser = proxyuser;
    this.remoteSwitch = remoteSwitch;
    this.removeConnection = removeConnection;
    this.serverLabel = serverLabel;
    this.servername = servername;
    this.tcpProto = tcpProto;
    this.udpProto = udpProto;
    this.udptcpradiogroup = udptcpradiogroup;
    this.useCustomoptions = useCustomoptions;
    this.warnungCustom = warnungCustom;
  }

  /**
   * Returns the FrameLayout that bind received; when the binding came from inflate this is the top
   * view of server_card, never the parent passed in.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent LayoutParams to be resolved
   * against, and nothing is attached, so the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ServerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater give the root LayoutParams of
    // parent's type, while the choice of attaching is left to the check below.
    View root = inflater.inflate(R.layout.server_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a lookup fails the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, not only one made by inflate; findViewById
   * searches rootView and its descendants, and each assignment casts the found view to the
   * declared type, so a view of another class under a required id raises ClassCastException rather
   * than the missing-id error.
   */
  @NonNull
  public static ServerCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // The labeled block lets every failed check jump to the shared error code below with id still
    // holding the id that failed; reaching the return inside the block means all lookups
    // succeeded.
    missingId: {
      // Example: if the layout has card_view but lacks connect_silder, the second check breaks out
      // with id equal to R.id.connect_silder, and no later id is searched.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.connect_silder;
      SeekBar connectSilder = rootView.findViewById(id);
      if (connectSilder == null) {
        break missingId;
      }

      id = R.id.connect_timeout;
      EditText connectTimeout = rootView.findViewById(id);
      if (connectTimeout == null) {
        break missingId;
      }

      id = R.id.connect_timeout_label;
      TextView connectTimeoutLabel = rootView.findViewById(id);
      if (connectTimeoutLabel == null) {
        break missingId;
      }

      id = R.id.custom_options_layout;
      LinearLayout customOptionsLayout = rootView.findViewById(id);
      if (customOptionsLayout == null) {
        break missingId;
      }

      id = R.id.customoptions;
      EditText customoptions = rootView.findViewById(id);
      if (customoptions == null) {
        break missingId;
      }

      id = R.id.enable_proxy_auth;
      CheckBox enableProxyAuth = rootView.findViewById(id);
      if (enableProxyAuth == null) {
        break missingId;
      }

      id = R.id.httppassword_label;
      TextView httppasswordLabel = rootView.findViewById(id);
      if (httppasswordLabel == null) {
        break missingId;
      }

      id = R.id.httpuser_label;
      TextView httpuserLabel = rootView.findViewById(id);
      if (httpuserLabel == null) {
        break missingId;
      }

      id = R.id.port_label;
      TextView portLabel = rootView.findViewById(id);
      if (portLabel == null) {
        break missingId;
      }

      id = R.id.portnumber;
      EditText portnumber = rootView.findViewById(id);
      if (portnumber == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.proxy_http;
      RadioButton proxyHttp = rootView.findViewById(id);
      if (proxyHttp == null) {
        break missingId;
      }

      id = R.id.proxy_label;
      TextView proxyLabel = rootView.findViewById(id);
      if (proxyLabel == null) {
        break missingId;
      }

      id = R.id.proxy_none;
      RadioButton proxyNone = rootView.findViewById(id);
      if (proxyNone == null) {
        break missingId;
      }

      id = R.id.proxy_orbot;
      RadioButton proxyOrbot = rootView.findViewById(id);
      if (proxyOrbot == null) {
        break missingId;
      }

      id = R.id.proxy_socks;
      RadioButton proxySocks = rootView.findViewById(id);
      if (proxySocks == null) {
        break missingId;
      }

      id = R.id.proxyauthlayout;
      ConstraintLayout proxyauthlayout = rootView.findViewById(id);
      if (proxyauthlayout == null) {
        break missingId;
      }

      id = R.id.proxyname;
      EditText proxyname = rootView.findViewById(id);
      if (proxyname == null) {
        break missingId;
      }

      id = R.id.proxypassword;
      EditText proxypassword = rootView.findViewById(id);
      if (proxypassword == null) {
        break missingId;
      }

      id = R.id.proxyport;
      EditText proxyport = rootView.findViewById(id);
      if (proxyport == null) {
        break missingId;
      }

      id = R.id.proxyport_label;
      TextView proxyportLabel = rootView.findViewById(id);
      if (proxyportLabel == null) {
        break missingId;
      }

      id = R.id.proxyradiogroup;
      MultiLineRadioGroup proxyradiogroup = rootView.findViewById(id);
      if (proxyradiogroup == null) {
        break missingId;
      }

      id = R.id.proxyserver_label;
      TextView proxyserverLabel = rootView.findViewById(id);
      if (proxyserverLabel == null) {
        break missingId;
      }

      id = R.id.proxyuser;
      EditText proxyuser = rootView.findViewById(id);
      if (proxyuser == null) {
        break missingId;
      }

      id = R.id.remoteSwitch;
      Switch remoteSwitch = rootView.findViewById(id);
      if (remoteSwitch == null) {
        break missingId;
      }

      id = R.id.remove_connection;
      ImageButton removeConnection = rootView.findViewById(id);
      if (removeConnection == null) {
        break missingId;
      }

      id = R.id.server_label;
      TextView serverLabel = rootView.findViewById(id);
      if (serverLabel == null) {
        break missingId;
      }

      id = R.id.servername;
      EditText servername = rootView.findViewById(id);
      if (servername == null) {
        break missingId;
      }

      id = R.id.tcp_proto;
      RadioButton tcpProto = rootView.findViewById(id);
      if (tcpProto == null) {
        break missingId;
      }

      id = R.id.udp_proto;
      RadioButton udpProto = rootView.findViewById(id);
      if (udpProto == null) {
        break missingId;
      }

      id = R.id.udptcpradiogroup;
      RadioGroup udptcpradiogroup = rootView.findViewById(id);
      if (udptcpradiogroup == null) {
        break missingId;
      }

      id = R.id.use_customoptions;
      CheckBox useCustomoptions = rootView.findViewById(id);
      if (useCustomoptions == null) {
        break missingId;
      }

      id = R.id.warnung_custom;
      TextView warnungCustom = rootView.findViewById(id);
      if (warnungCustom == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only here, so a root of another type that
      // holds all the ids fails at this point with ClassCastException.
      return new ServerCardBinding((FrameLayout) rootView, cardView, connectSilder, connectTimeout,
          connectTimeoutLabel, customOptionsLayout, customoptions, enableProxyAuth,
          httppasswordLabel, httpuserLabel, portLabel, portnumber, protocol, proxyHttp, proxyLabel,
          proxyNone, proxyOrbot, proxySocks, proxyauthlayout, proxyname, proxypassword, proxyport,
          proxyportLabel, proxyradiogroup, proxyserverLabel, proxyuser, remoteSwitch,
          removeConnection, serverLabel, servername, tcpProto, udpProto, udptcpradiogroup,
          useCustomoptions, warnungCustom);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/connect_silder, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract that bind and both inflate
    // methods declare.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
