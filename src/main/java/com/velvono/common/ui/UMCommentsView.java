/*
 * A list that pages through comments held by a social SDK service under a string key, turning each
 * comment into a NewsInfo item of type "type_umcomment". reload resets paging and drops the
 * service. Each loadMore fetches a page starting from the time stamp in the parser's mLoadDT, and
 * the last comment's time becomes the start of the next page. load, loadNews and the click hook do
 * nothing, so all data arrives through loadMore.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velvono.abs.AbsAdapter;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;
import java.util.Vector;

public class UMCommentsView extends NewsGridView {
	UMSocialService mUMSocialService;

	@Override
	protected void loadNews() {
	}

	public void initView(Activity ac, int loading, AbsAdapter adapter) {
		setNoContentAD();
		this.initList(loading, ac, null);
		initAdapter(adapter);
	}

	@Override
	public void reload(String umkey) {
		// The key is kept as the parser's mName, and -1 marks the first page.
		NewsParser np = new NewsParser(umkey, null, null, null);
		np.mLoadDT = -1L;
		mUMSocialService = null;
		this.reload(np);
	}

	@Override
	protected void loadMore() {
		onLoadBegin();
		// The service is looked up from the parser name on the first page after each reload.
		if (mUMSocialService == null) {
			// The service is taken from the parser name on the first page after each reload.
			mUMSocialService = UMengSnsUtil.instance().getSever(getNewsParser().mName);
		}
		// 获取友盟评论数据
		mUMSocialService.getComments(mActivity, new SocializeListeners.FetchCommetsListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int code, List<UMComment> results,
					SocializeEntity entity) {
				// A null result still reaches onLoadDone with an empty list, so each onLoadBegin
				// is matched by an onLoadDone.
				Vector<NewsInfo> infos = new Vector<NewsInfo>();
				if (results != null) {
					UMComment lastItem = null;
					for (UMComment um : results) {
						NewsInfo info = new NewsInfo();
						info.mObject = um;
						info.mName = um.mUname;
						info.mIcon = um.mUserIcon;
						info.mDes = um.mText;
						info.setType("type_umcomment");
						infos.add(info);
						lastItem = um;
					}
					if (lastItem != null) {
						// Moved only when the page held at least one comment; an empty page leaves
						// mLoadDT as it was, so the next call asks from the same point.
						getNewsParser().mLoadDT = lastItem.mDt;
					}
				}
				onLoadDone(infos);
			}
		}, getNewsParser().mLoadDT);
	}

	@Override
	protected Vector<NewsInfo> load(int page) {
		return null;
	}

	public static boolean isCommentVisible() {
		return true;
	}

	@Override
	public void onClickItemSpeicial(NewsInfo info) {
	}

	public static void formatItemView(Context ctx,
			NewsInfo infoIn, UMCommentListActivity.Hold hold, View itemView) {
	}

	public UMCommentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMCommentsView(Context context) {
		super(context);
	}
	
	public String [] mNewsFilters = new String[]{"发\n布"};
}
