/*
 * Checks that losing every network makes the connectivity receiver show the network-error toast.
 * Wi-Fi and mobile are both set to DISCONNECTED on the shadow ConnectivityManager. The receiver is
 * then found through the package manager by the CONNECTIVITY_ACTION intent, created by reflection
 * and given that intent. Last, the newest toast is compared with the notice_network_error_ref
 * string.
 */
package com.seldevex.ihaoxue.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldevex.exam.ihaoxue.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetReceiverBroadcastTest {

	@Test
	public void lostNetworkIsToldOnConnectivityChange() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		// 系统按清单里的 intent-filter 找到接收者并交给它
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		// The first match must be NetReceiverBroadcast; found.get(0) throws if the manifest
		// registers no receiver for the action.
		assertEquals(NetReceiverBroadcast.class.getName(), found.get(0).activityInfo.name);
		((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance()).onReceive(context, intent);
		assertEquals(context.getString(R.string.notice_network_error_ref), ShadowToast.getTextOfLatestToast());
	}
}
