/*
 * Serves saved favourites as a news source. The first page returns every stored entry, and detail
 * rendering is delegated to a fresh manager picked by the class name recorded on the entry.
 * Entries are built with the favourite constructor, which skips recomputing mKey.
 */
package com.velvono.abs.news;

import android.content.Context;

import com.velvono.common.jsondb.NewsFavourDBMgr;
import com.velvono.common.ui.NewsInfo;

import java.util.Vector;

import org.json.JSONArray;

public class NewsFavourMgr extends NewsMgr {

	private Context mContext;

	public NewsFavourMgr(Context ctx) {
		this.mContext = ctx;
	}

	@Override
	public Vector<NewsInfo> load(int page) {
		// Later pages return an empty vector, so the full favourite set appears only once.
		Vector<NewsInfoViewDetail> result = new Vector<NewsInfoViewDetail>();
		if (page == 1) {
			JSONArray jarray = NewsFavourDBMgr.inst(mContext).mDB.selectAll();
			if (jarray != null && jarray.length() != 0) {
				NewsInfoViewDetail info;
				for (int i = 0; i < jarray.length(); i++) {
					info = new NewsInfoViewDetail(jarray.optJSONObject(i), true);
					info.mNewsMgr = this;
					result.add(info);
				}
			}
		}
		// The cast through Vector<?> converts the element type; it works because generic types are
		// erased at runtime.
		return (Vector<NewsInfo>) (Vector<?>) result;
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {

	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		NewsMgr mgr = getNewsMgr((NewsInfoViewDetail) item);
		if (mgr == null)
			return "找不到适配器" + item.getType();
		return mgr.getHtmlFormated(item);
	}

	/**
	 * The chain compares against class names, which is what NewsMgr.parse records through setType.
	 * Managers are built with empty arguments and used only for rendering. Types not listed here,
	 * such as News17173Mgr, yield null.
	 */
	protected static NewsMgr getNewsMgr(NewsInfoViewDetail info) {
		NewsMgr mgr = null;
		if (info.isType(News18183Mgr.class.getName())) {
			mgr = new News18183Mgr("", "");
		} else if (info.isType(NewsGao7Mgr.class.getName())) {
			mgr = new NewsGao7Mgr("", "");
		} else if (info.isType(NewsYXBaoMgr.class.getName())) {
			mgr = new NewsYXBaoMgr(null, "");
		} else if (info.isType(NewsPVPMgr.class.getName())) {
			mgr = new NewsPVPMgr("", "");
		} else if (info.isType(News300Mgr.class.getName())) {
			mgr = new News300Mgr("");
		} else if (info.isType(NewsPVPPCMgr.class.getName())) {
			mgr = new NewsPVPPCMgr("", "");
		} else if (info.isType(NewsDKMgr.class.getName())) {
			mgr = new NewsDKMgr("", "");
		} else if (info.isType(NewsUUU9Mgr.class.getName())) {
			mgr = new NewsUUU9Mgr("", "");
		} else if (info.isType(NewsTuwan.class.getName())) {
			mgr = new NewsTuwan("", "");
		} else if (info.isType(NewsLOLOfficeLogMgr.class.getName())) {
			mgr = new NewsLOLOfficeLogMgr("", "");
		} else if (info.isType(NewsSmiteCNMgr.class.getName())) {
			mgr = new NewsSmiteCNMgr("");
		} else if (info.isType(NewsLOLShipinMgr.class.getName())) {
			mgr = new NewsLOLShipinMgr("");
		} else if (info.isType(NewsWeiXinStrategyMgr.class.getName())) {
			mgr = new NewsWeiXinStrategyMgr("");
		}
		return mgr;
	}

}
