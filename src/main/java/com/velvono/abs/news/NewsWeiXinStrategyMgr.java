/*
 * Reads guide lists from a JSON endpoint instead of scraping HTML. The constructor points a
 * NewsParser at the URL for the chosen type with the "result" key, load merges three consecutive
 * pages, and parse maps each JSON object into a NewsInfoViewDetail. Article HTML comes from the
 * list item when present; otherwise it is fetched from a JSONP detail file whose sContent field is
 * read before formatHtml runs.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsWeiXinStrategyMgr extends NewsMgr {

	public NewsWeiXinStrategyMgr(String name){
		if(Utils.exist(name)){
			URLMAP.put("娱乐漫画", "http://apps.gzh.qq.com/ugc/index.php?r=/raiders/listByType&gameType=yxzj&current=$page&typeId=21569&countType=1");
			URLMAP.put("王者学院", "http://apps.gzh.qq.com/ugc/index.php?r=/raiders/listByType&gameType=yxzj&current=$page&typeId=21567&countType=1");
			URLMAP.put("冒险攻略", "http://apps.gzh.qq.com/ugc/index.php?r=/raiders/listByType&gameType=yxzj&current=$page&typeId=21571&countType=1");
			String urlIndex = URLMAP.get(name);
	        mNewsParse = new NewsParser(urlIndex, "result");
		}
	}
	
	/**
	 * 每次加载合并请求3页
	 * @param page
	 * @return
	 */
	@Override
	public Vector<NewsInfo> load(int page){
		Vector<NewsInfo> result = new Vector<NewsInfo>();
		// Page n covers source pages 3n-2 to 3n, so page 2 loads 4, 5 and 6, while page 0 would
		// request -2, -1 and 0.
		int pageMore = page * 3;
		result.addAll(super.load(pageMore - 2));
		result.addAll(super.load(pageMore - 1));
		result.addAll(super.load(pageMore));
		return result;
	}
	/**
	 * 需要处理FsTitle FsContent等类型内容
	 * @return
	 */
    @Override
    public Vector<NewsInfoViewDetail> parse(JSONArray jarray, String type) {
        Vector<NewsInfoViewDetail> result = new Vector<NewsInfoViewDetail>();
        // A null or empty array yields an empty vector.
        if (jarray == null || jarray.length() == 0) {
			return result;
		}
        for (int i = 0; i < jarray.length(); i++) {
            // Entries must be JSON objects, because jobj is used below without a null check.
            JSONObject jobj = jarray.optJSONObject(i);
            NewsInfoViewDetail info = new NewsInfoViewDetail(jobj);
            info.setType(type);
            // Each item keeps a reference to the manager that built it.
            info.mNewsMgr = this;
            info.mName = jobj.optString("FsTitle");
            info.mIcon = jobj.optString("FsInfoImageAddr");
            // The sub-content becomes the description, with HTML and blanks removed.
            info.mDes = RegexParser.removeHtmlAndBlank(jobj.optString("FsSubContent"));
            info.mTime = jobj.optString("FdtReleaseTime");
            String fininfoid = jobj.optString("FiInfoId");
            String fitypeid = jobj.optString("FiTypeId");
	        
	        info.mHtmlContent = jobj.optString("FsContent");
	        //json文件
	        info.mHtmlDetailUrl = "http://idcgzhcos-10014007.file.myqcloud.com/ugc/site_yxzj/details/[i].js";
	        // The template has only an [i] slot, so the info id alone picks the file; for example,
	        // id 123 gives .../details/123.js.
	        info.mHtmlDetailUrl = info.mHtmlDetailUrl.replace("[c]", fitypeid).replace("[i]", fininfoid);
            // The MD5 of the detail URL serves as the item key, so the same info id always gives
            // the same key.
            info.mKey = BitmapToolkit.calculateMd5(info.mHtmlDetailUrl);
            result.add(info);
        }
		return result;
    }

	
	
	@Override
	public String getHtmlFormated(NewsInfo item) {
		// Content that arrived with the list needs no further request.
		if (Utils.exist(item.mHtmlContent)) {
			return formatHtml(item.mHtmlContent);	
		}
		//set content

		String conStr = NewsParser.httpGetHtml(item.mHtmlDetailUrl, null, "UTF-8");
        // The detail file is JSONP, so the text between "jsonp_ugc(" and ");" is the JSON body.
        conStr = Utils.getSubString(conStr, "jsonp_ugc(", ");", false);
        try {
        	JSONObject jobj = new JSONObject(conStr);
	        jobj = jobj.optJSONObject("result");
            // Storing sContent on the item lets later calls take the early return above.
            item.mHtmlContent = jobj.optString("sContent");
        } catch (Exception e) {
			return "读取内容失败";
		}

		return formatHtml(item.mHtmlContent);	
	}

	@Override
	public void formatNewsInfo(NewsInfo result) {
	}

}
