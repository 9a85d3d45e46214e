/*
 * Reacts to connectivity broadcasts by checking the Wi-Fi and mobile networks and showing a short
 * toast when neither is connected.
 */
package com.seldevex.ihaoxue.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;

public class NetReceiverBroadcast extends BroadcastReceiver {
	private Boolean flag=false;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Missing info for either network type is treated as connected, so the toast appears only
		// when both exist and neither is connected.
		if(mWifi == null || mobileInfo == null || (mWifi.isConnected() || mobileInfo.isConnected())){
			flag=true;
		}else{
			flag=false;
		     Toast.makeText(context, R.string.notice_network_error_ref, Toast.LENGTH_SHORT).show();
			}
		}
}
