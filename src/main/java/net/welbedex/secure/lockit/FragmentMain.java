/*
 * Main status screen that shows the VPN state, the traffic line and the chosen server, and turns
 * taps into start, stop or server-list requests. DrawButtons sets the texts and lock image on
 * resume, after each action and on every NOTIFICATION broadcast, and TRAFFIC broadcasts fill the
 * traffic line. Both receivers stay registered only from onResume to onPause. Country and city
 * requests go to the DownLoadIt service after a payment check. Until the connection interstitial
 * loads, a Handler polls once a second and shrinks a ready-state bar.
 */
package net.welbedex.secure.lockit;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.lang.ref.WeakReference;
import java.util.Date;

import net.welbedex.secure.adsAll.StartInterstitial;
import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.DownLoadIt;
import net.welbedex.secure.tools.VpnControl;
import net.welbedex.secure.tools.tools;

public class FragmentMain extends Fragment{

	public static final String FmTRAFFIC = "net.welbedex.secure.TRAFFIC";
	/**
	 * Holds the fragment only weakly, so a pending post does not keep a destroyed fragment alive.
	 */
	private final MyRunnable mRunnable = new MyRunnable(this); //Create the Runnable implementation
	private final Handler mHandler = new Handler();   //Declare the main thread Handler
    /**
     * Static, so the one-minute wait is measured from when this class was first loaded; recreating
     * the fragment does not restart it.
     */
    private static final long firstCallAdsLoaded = new Date().getTime();
	/**
	 * Set true at once when the ad is loaded or ads are off, otherwise by CheckAdsConnectLoaded;
	 * here it only drives the ready-state bar.
	 */
	private boolean isConnectAvailable = false;

	private ImageView bMain;
	private TextView tvState,tvAction,tvAll;
	private Notified notReceiver;
	private Traffic traffic;
	private View myView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		myView = inflater.inflate(R.layout.fragment_main, container, false);

		myView.findViewById(R.id.llTop).setOnClickListener(ocSwitch);
		myView.findViewById(R.id.llServer).setOnClickListener(ocSwitch);
		myView.findViewById(R.id.tvAllStat).setOnClickListener(ocSwitch);
		// Each long-click target stops the VPN in its own way; see olc.
		myView.findViewById(R.id.llTop).setOnLongClickListener(olc);
		myView.findViewById(R.id.llServer).setOnLongClickListener(olc);
		myView.findViewById(R.id.tvAllStat).setOnLongClickListener(olc);
		bMain = myView.findViewById(R.id.bMain);
		tvState = myView.findViewById(R.id.tvState);
		tvAction = myView.findViewById(R.id.tvAction);
		tvAll = myView.findViewById(R.id.tvAllStat);

		notReceiver = new Notified();
		traffic = new Traffic();

		isConnectAvailable=true;
		// Polling starts only when ads are to be shown and the connection ad has not loaded yet.
		if (!StartInterstitial.GetInstance().isConnectionLoaded()&& StartInterstitial.GetInstance().ShouldShowAds()) {
			isConnectAvailable=false;
			CheckAdsConnectLoaded();
		}
		if (isConnectAvailable){
			View v = myView.findViewById(R.id.vReadyState);
			v.setVisibility(View.GONE);
		}

		return myView;
	}

	private void SetReadyState(long diff){
		LinearLayout wll = myView.findViewById(R.id.llReadyState);
		// Before the first layout getWidth returns 0, so the call made from onCreateView sets the
		// bar to zero width; later polls use the real width.
		int width = wll.getWidth();
		View v = myView.findViewById(R.id.vReadyState);
		if (isConnectAvailable) {
			v.setVisibility(View.GONE);
		}
		else {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			// This branch is reached only with diff at most a minute, because a larger diff sets
			// isConnectAvailable first. So part stays between 0 and 1.
			long timeout = VpnControl.minute-diff;
			// Example: with diff a quarter of VpnControl.minute, part is 0.75, and a 400-pixel row
			// gives a 300-pixel bar, so the bar shrinks to nothing as the wait runs out.
			double part = (double) timeout / VpnControl.minute;
			int outVal = (int) (width * part);
			params.width = outVal;
			v.setLayoutParams(params);
			Log.e("SRS", "Params: "+width +" : "+part);
		}

	}

	/**
	 * Polls once per second until the connection ad is loaded or 60 s have passed since
	 * firstCallAdsLoaded, or the view goes; onCreateView starts it again.
	 */
	private void CheckAdsConnectLoaded() {
		long pTime = new Date().getTime();
		long diff = pTime-firstCallAdsLoaded;
		// The test is strictly greater, so at exactly one minute one more poll is still scheduled.
		if ( diff > VpnControl.minute ) {
			// Waited too long
			isConnectAvailable = true;
			Toast.makeText(this.getActivity(),"Ready", Toast.LENGTH_SHORT).show();
			Log.e("CAC","Too much will set true: "+diff);
		} else if (StartInterstitial.GetInstance().isConnectionLoaded()) {
			isConnectAvailable = true;
			Log.e("CAC","Fine at: "+ diff);
		} else {
			// Re-posts the same runnable; the chain ends when one of the branches above is taken
			// or onDestroyView removes it.
			mHandler.postDelayed(mRunnable,1000);
			Log.e("CAC","Left: "+ diff);
		}
		// Runs on every branch so the bar is hidden once isConnectAvailable has been set.
		SetReadyState(diff);
	}

	/**
	 * Static with a WeakReference so the queued Runnable does not pin the fragment; run does
	 * nothing once the fragment has been collected.
	 */
	public static class MyRunnable implements Runnable{
		private final WeakReference<FragmentMain> mFragment;

		public MyRunnable(FragmentMain f) { mFragment = new WeakReference<>(f); }

		@Override
		public void run() {
			FragmentMain f = mFragment.get();
			if ( f != null ) {
				f.CheckAdsConnectLoaded();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Removing the pending poll keeps CheckAdsConnectLoaded from touching myView after the
		// view is gone.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on the application context and unregistered in onPause; the two calls must
		// stay paired, because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		ICSOpenVPNApplication.GetContext().registerReceiver( notReceiver, new IntentFilter("net.welbedex.secure.NOTIFICATION"));
		ICSOpenVPNApplication.GetContext().registerReceiver( traffic, new IntentFilter(FmTRAFFIC));
		Credentials.GetInstance().fragmentSelected=0;

		tools.SetImage(myView,Credentials.GetInstance().tmpCountry);
		DrawButtons();
	}

	@Override
	public void onPause() {
		ICSOpenVPNApplication.GetContext().unregisterReceiver(notReceiver);
		ICSOpenVPNApplication.GetContext().unregisterReceiver(traffic);
		super.onPause();
	}

	private void DrawButtons() {
		String action="WAIT";
		// Negotiating takes precedence over the reported level, so the yellow lock shows during
		// setup whatever mLastLevel says.
		if (Credentials.GetInstance().bNegotiating)
		{
			bMain.setImageResource(R.drawable.lock_yellow);
			tvState.setText("Your connection\nis preparing");
			tvAll.setText("\u21930 b/sec - \u21910 b/sec");
		} else
			switch (VpnStatus.mLastLevel) {
				case LEVEL_CONNECTED:
					bMain.setImageResource(R.drawable.lock_green);
					tvState.setText("Your connection\nis secure");
					action="DISCONNECT";
					break;
				case LEVEL_NOTCONNECTED:
					bMain.setImageResource(R.drawable.lock_red);
					tvState.setText("Your connection\nis not secure");
					tvAll.setText("\u21930 b/sec - \u21910 b/sec");
					action="CONNECT";
					break;
				// The paused case keeps whatever lock image was set before; only the texts change.
				case LEVEL_VPNPAUSED:
					tvState.setText("Your connection\nis not secure");
					tvAll.setText("\u21930 b/sec - \u21910 b/sec");
					action="PAUSED";
					break;
				default:
					bMain.setImageResource(R.drawable.lock_yellow);
					tvState.setText("Your connection\nis establishing.");
					tvAll.setText("\u21930 b/sec - \u21910 b/sec");
					action="WAIT";
					break;
			}
		Log.e("Main","Buttons");
		tvAction.setText(action);
		// Fall back to the stored country
		if (Credentials.GetInstance().tmpCountry.isEmpty()){
			Credentials.GetInstance().tmpCountry = Credentials.GetInstance().GetValue("Main","country","");
		}
		tools.SetImage(myView,Credentials.GetInstance().tmpCountry);
		TextView tvSN = myView.findViewById(R.id.tvShortName);
		// Shows the stored shortname value, or Unknown when none is stored.
		tvSN.setText(Credentials.GetInstance().GetValue("Main", "shortname", "Unknown"));
	}

	//
	// LongClick
	//
	private final View.OnLongClickListener olc = (v) ->{
		// Long clicks only stop the VPN: llTop clears negotiating and calls VpnControl.stopVpn,
		// llServer sends StopVPN straight to OpenVPNService, and tvAllStat goes through
		// ICSOpenVPNApplication.SwitchVpn without redrawing.
		int id = v.getId();
		if (id == R.id.llTop) {
			Credentials.GetInstance().bNegotiating = false;
			VpnControl.GetInstance().stopVpn();
			DrawButtons();
		}
		else if ( id == R.id.llServer ) {
			ForceStopVpn();
			DrawButtons();
		}
		else if ( id == R.id.tvAllStat ) {
			ICSOpenVPNApplication.SwitchVpn("StopVPN");
		}
		// Returning true consumes the long press, so the short-click listener does not fire as
		// well.
		return true;
	};
	private final View.OnClickListener ocSwitch = (v1) -> {
		// tvAllStat also has this listener but no branch below, so a short tap on it only runs the
		// internet check.
		if (!ICSOpenVPNApplication.GetInstance().CheckInternet()) return;
		int id = v1.getId();
		if ( id == R.id.llTop ) {
			SwitchSmart();
		}
		else if ( id == R.id.llServer ) {
			GetFragment("RequestCountries");
		}
	};
	private void ForceStopVpn(){
		Credentials.GetInstance().bNegotiating=false;
		Intent intent = new Intent(getContext(), OpenVPNService.class);
		intent.putExtra("command","StopVPN");
		// getContext is null once the fragment is detached; the service start is then skipped,
		// although bNegotiating has already been cleared.
		if (getContext() != null)
			getContext().startService(intent);
	}
	private void Notify() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("Your subscription is not active. Please, press YES to activate it.")
				.setCancelable(false)
				.setPositiveButton("Yes", (dialog, id) -> {
					if (!ICSOpenVPNApplication.GetInstance().CheckInternet()) return;
					startActivity(new Intent(this.getActivity(), LoginActivity.class));
					dialog.dismiss();
				})
				.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
		AlertDialog alert = builder.create();
		alert.setTitle("LockIt PRO");
		alert.show();
	}
	/**
	 * Returns true, after showing the subscription dialog, only when payment is enforced and
	 * GetPayStat returns 0; debug and free builds always count as active.
	 */
	private boolean IsNotActive() {
		if (!MainActivity.IS_DEBUG_STATE && !MainActivity.IS_FREE) {
			boolean payed = DownLoadIt.GetPayStat() != 0;
			if ( !payed ) Notify();
			return !payed;
		}
		return false;
	}

	/**
	 * Each server-list or city request passes the payment check first, then goes to the DownLoadIt
	 * service with the given command and fixed name and url extras.
	 */
	private void GetFragment(String cmd) {
		if ( IsNotActive() ) return;
		Intent intent = new Intent(ICSOpenVPNApplication.GetInstance(),DownLoadIt.class);
		intent.putExtra("command",cmd);
		intent.putExtra("name","noname");
		intent.putExtra("url","nourl");
		ICSOpenVPNApplication.GetInstance().startService(intent);
	}
	private void SwitchSmart() {
		if ( IsNotActive() ) return;
		// newAdReq runs before the state checks, on every tap that has passed the internet and
		// payment checks.
		MainActivity activity = (MainActivity)this.getActivity();
		if ( activity != null )
			activity.newAdReq();
		// A tap during negotiation cancels it and reopens the server list instead of toggling the
		// connection.
		if ( Credentials.GetInstance().bNegotiating)
		{
			VpnControl.GetInstance().stopVpn();
			GetFragment("RequestCountries");
			DrawButtons();
			return;
		}

		String username = Credentials.GetInstance().GetValue("Main","username","");
		Log.e("SS","Level: "+ VpnStatus.mLastLevel);
		// If a user is set
		if ( username.length() > 0 ) {
			//If we are not connected
			if ( VpnStatus.mLastLevel == ConnectionStatus.LEVEL_NOTCONNECTED ) {
				// If not connected, the tap asks for SmartRequestCities, and if paused it asks for
				// the country list; any other level, such as connecting or connected, stops the
				// VPN.
				GetFragment("SmartRequestCities");
			}
			else if ( VpnStatus.mLastLevel == ConnectionStatus.LEVEL_VPNPAUSED ) {
				GetFragment("RequestCountries");
			}
			else { // Disconnect
				Credentials.GetInstance().bNegotiating=false;
				ICSOpenVPNApplication.SwitchVpn("StopVPN");
			}
		}
		else {
			// With no stored username, every tap asks for the country list.
			GetFragment("RequestCountries");
		}
		DrawButtons();
	}

	//
	// Our notification receiver
	//
	public class Notified extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws from the shared state; the contents of the broadcast are not read.
			DrawButtons();
		}
	}

	//
	// Traffic
	//
	public class Traffic extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// allStats is shown exactly as sent; a missing extra gives null, which setText shows
			// as empty text.
			String allStats = intent.getStringExtra("allStats");
			tvAll.setText(allStats);
		}
	}
}
