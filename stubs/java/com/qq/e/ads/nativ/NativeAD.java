// Stand-in for the GDT ad SDK's native ads (com.qq.e.ads.nativ.NativeAD): loading never reaches
// the network and tells the listener there is no ad.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.NoAD;

import java.util.List;

public class NativeAD {

	public interface NativeAdListener extends NoAD.Listener {

		void onADLoaded(List<NativeADDataRef> list);

		void onADStatusChanged(NativeADDataRef ad);

		void onADError(NativeADDataRef ad, int code);
	}

	private final NativeAdListener mListener;

	public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
		mListener = listener;
	}

	public void loadAD(int count) {
		NoAD.tell(mListener);
	}
}
