// Stand-in for the UMeng community SDK's view of the unread message count.
package com.umeng.comm.ui.mvpview;

import com.umeng.comm.core.beans.MessageCount;

public interface MvpUnReadMsgView {
	void onFetchUnReadMsg(MessageCount unreadMsg);
}
