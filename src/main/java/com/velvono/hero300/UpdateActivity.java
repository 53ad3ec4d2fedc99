/*
 * Scrapes a game data site's hero, item and talent pages with regular expressions, rewrites each
 * match into JSON and saves the results as json files under the SD-card data directories. doUpdate
 * drives a run through updateItem and updateItems, which fetch the item list, enrich each row
 * through updateItemDetail, and save items.json only if at least one row parsed. The item pictures
 * are then checked. Heroes also fetch one detail page per row, while talents get their type and
 * icon from list position and key. Failures go to showFail and do not stop a run, and every parser
 * shares mParse.
 */
package com.velvono.hero300;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsUpdateActivity;
import com.velvono.abs.DataParseUtil;
import com.velvono.abs.data.AbilityInfo;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.abs.news.News300Mgr;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.FileUtils;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.UpdateMgr;
import com.velvono.common.utils.Utils;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.Gift;
import com.velvono.hero300.data.Item;
import com.velvono.hero300.data.Person;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateActivity extends AbsUpdateActivity {
    /**
     * Maps the role and attack-type codes scraped from the hero list to labels, which
     * updateHeroList joins into a "filter" string. For example, locate "ad" with attype "1" gives
     * "物理;远程". A code missing from the map is concatenated as "null".
     */
    public static final HashMap<String, String> mLocateMap = new HashMap<String, String>();
    static {
        mLocateMap.put("ad", "物理");
        mLocateMap.put("ap", "法系");
        mLocateMap.put("tank", "防御 ");
        mLocateMap.put("supp", "辅助");
        mLocateMap.put("1","远程");
        mLocateMap.put("0","近战");
    }
    /**
     * Passed to UpdateMgr and showUpdateButton and embedded in the deletecache marker key, so a
     * new value makes deletecache run once more.
     */
    private static final int CLIENT_DEFAULT_VERSION = 20160301;

    public static void view(final Activity act) {
        // Starting the activity is posted to the UI thread, so view may be called from a worker
        // thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateActivity.viewActivity(act, UpdateActivity.class);
            }
        });
    }

    /**
     * 每个版本只执行一次：删除本地缓存的json目录
     */
    public static void deletecache(Context ctx) {
        // The marker is saved and committed before the delete, so a failed delete is swallowed and
        // not retried for this version.
        String versionDeleteCache = "version" + CLIENT_DEFAULT_VERSION;
        String curDeleteCache = ConfigHelper.GetInstance(ctx).loadKey(versionDeleteCache);
        if (Utils.exist(curDeleteCache) == false) {
            ConfigHelper.GetInstance(ctx).saveKey(versionDeleteCache, "exist");
            ConfigHelper.GetInstance(ctx).commit();
            try {
                // A blank Person is built only to get its json directory path.
                Person p = new Person();
                FileUtils.deleteDirectory(new File(p.dirSDCardJson()));
            } catch (Exception e) {
            }
        }
    }

    public static void showUpdateButton(final Activity act,final View view,final Handler handler) {
        showUpdateButton(act,view,handler,UpdateActivity.class,CLIENT_DEFAULT_VERSION);
    }

    /**
     * Set at the start of doUpdate, so updateItem must not run before doUpdate.
     */
    private DataParse mDataparse;

    @Override
    protected void doPrepare() {
        initUpdateMgr(CLIENT_DEFAULT_VERSION);
        showActionBtn();
    }

    @Override
    protected boolean doUpdate(String flag) {
        // The lines below must run in order: onUpdateFinish is reached only after updateItem
        // returns true.
        mDataparse = DataParse.instance(mThis);
        String content = UpdateMgr.inst(mThis, CLIENT_DEFAULT_VERSION)
                .getUpdateContent();
        showLog(content);
        // 更新物品
        if (!updateItem()) {
            return false;
        }
        // 更新完成
        showLog("更新成功返回后生效");
        // This is reached once the item list is saved, no matter how many item details or pictures
        // failed; those failures are only reported through showFail.
        UpdateMgr.inst(mThis, CLIENT_DEFAULT_VERSION).onUpdateFinish(true);
        return true;
    }

    private boolean updateItem() {
        showLog("更新物品列表");
        // updateItems returns null when no list was parsed, so the update stops and the saved
        // items.json is kept.
        if (updateItems() == null) {
            return false;
        }
        // 从网络更新后缓存物品
        mDataparse.cleanItems();
        // 遍历测试
        Vector<Item> items = (Vector<Item>) (Vector) mDataparse.getItems();
        for (Item item : items) {
            // A missing picture is reported, but the loop goes on and the method still returns
            // true.
            if (item.getAvatarNoDefault(mThis) == null) {
                showFail("更新物品图片失败" + item.mName + item.mIcon);
            }
        }
        return true;
    }

    /**
     * A failed request or parse leaves no list: that is reported, and the caller keeps the saved
     * one.
     */
    private boolean isListMissing(JSONArray list, String failText) {
        // An empty array counts as missing too, so a page where the pattern matches nothing does
        // not overwrite the saved list.
        if (list == null || list.length() == 0) {
            showFail(failText);
            return true;
        }
        return false;
    }

    private void updateHero() {
        showLog("更新英雄列表");
        Vector<Person> persons = Person.getPersons(updateHeroList(), mThis);
        for (Person p : persons) {
            showLog("更新英雄" + p.mName);
            p.loadDetail(mThis);
            if (p.getAvatar(mThis) == null) {
                showFail("头像读取失败" + p.mName + p.mIcon);
            }
            // Each hero is expected to have exactly five abilities; any other count is reported,
            // and the icons found are still checked.
            if (p.getAbilities() == null || p.getAbilities().size() != 5) {
                showFail("技能图标缺少" + p.mName);
            }
            for (AbilityInfo ab : p.getAbilities()) {
                if (ab.getAvatar(mThis) == null) {
                    showFail("更新技能图片失败" + ab.mName + ab.mIcon);
                }
            }
        }
        // 开始遍历大头像
        for (Person p : persons) {
            if (p.getPortrait(mThis) == null) {
                showFail("更新大头像失败" + p.mName + p.mPortraitURL);
            }
        }
    }

    /**
     * Shared by every parse method of this activity.
     */
    public RegexParser mParse = new RegexParser();

    public JSONArray updateHeroList() {
        String response = "";
        // The groups fill keynames in order; the key is the text after six further slashes
        // following the img tag.
        String pattern = "locate='([^']+)' attype='([^']+)'><[^<]+<[^<]+<img src='([^']+)'[^/]+/[^/]+/[^/]+/[^/]+/[^/]+/[^/]+/([^']+)'>([^<]+)<";
        String keynames[] = new String[] { "locate", "attack_type", "icon",
                "key", "name" };
        JSONArray result = null;
        try {
            response = getHtmlUTF8("http://data.300hero.net/index.php?/web/heroes");
            result = mParse.decodeData(pattern, response, keynames);
            // Each row gets a normalized icon URL, has its two codes replaced by a filter label,
            // and is then passed to updateHeroInfo, which also writes coin and diamond into it
            // before heroes.json is saved.
            for (int i = 0; i < result.length(); i++) {
                JSONObject jobj = result.optJSONObject(i);
                String icon = jobj.optString("icon");
                icon = News300Mgr.handleUrl(icon);
                JsonUtils.replace(jobj, "icon", icon);
                String filter = mLocateMap.get(jobj.optString("locate")) + ";"
                        + mLocateMap.get(jobj.optString("attack_type"));
                jobj.remove("locate");
                jobj.remove("attack_type");
                jobj.put("filter", filter);
                updateHeroInfo(jobj);
            }
        } catch (Exception e) {
        }
        if (isListMissing(result, "更新英雄列表失败")) {
            return null;
        }
        // Used only for its json directory path.
        Person p = new Person();
        DataParseUtil.saveData(result.toString(), p.dirSDCardJson(),
                "heroes.json");

        return result;
    }

    /**
     * 从英雄详情页解析成长、每级属性、背景和技能，并保存为英雄的json
     */
    public JSONObject updateHeroInfo(JSONObject heroListItem) {
        // Groups, in key order: the portrait URL, five growth values, then the texts after the
        // first two links ending in 格, stored as coin and diamond.
        String patten = "<div class=\"hero-img\">[^<]+<img src=\"([^\"]*)\"[^%]+%;\">([^<]+)<[^%]+%;\">([^<]+)<[^%]+%;\">([^<]+)<[^%]+%;\">([^<]+)<[^%]+%;\">([^<]+)[^格]+格</a><span>([^<]+)<[^格]+格</a><span>([^<]+)<";
        String keys[] = new String[] { "portait", "s_health", "s_attack",
                "s_magic", "s_team", "s_difficult", "coin", "diamond" };
        String response;
        JSONObject jsonHeroDetail = new JSONObject();
        try {
            response = getHtml(
                    "http://data.300hero.net/index.php?/web/heroes/"
                            + heroListItem.optString("key"), "utf-8");
            JSONArray jsonParsedList = mParse.decodeData(patten, response, keys);
            // JSONObject 只有一个
            if (jsonParsedList.length() > 0) {
                JSONObject jsonParsed = jsonParsedList.optJSONObject(0);
                // 合并
                JsonUtils.replace(heroListItem, jsonParsed, "coin");
                JsonUtils.replace(heroListItem, jsonParsed, "diamond");
                // 写大头像url
                JsonUtils.replace(jsonHeroDetail, jsonParsed, "portait");
                // 成长
                String growVal[] = { "生命", "物理", "法术", "团队", "操作" };
                // The labels pair by position with the five growth values read from the parsed
                // row.
                growMake(jsonHeroDetail, growVal,
                        JsonUtils.objToStringArray(jsonParsed, new String[] {
                                "s_health", "s_attack", "s_magic", "s_team",
                                "s_difficult" }));
            }
            // 每级属性 正则要排除掉宝石强化列表
            patten = "<li><span>([^<]+)</span><a>([^\\++]+)\\+([^\\++]+)\\+";
            String attributeKeys[] = new String[] { "name", "base", "level" };
            jsonParsedList = mParse.decodeData(patten, response.replace(")", "").replace("(", "")
                    .replace("）", "").replace("（", "").replace("+0.0<", "+0<")
                    .replace("+0.00<", "+0<").replace("+0.0.<", "+0<")
                    .replace("<li style=\"border:none;\">", "<li>")
                    .replace("</a></li>", "+0+</a></li>"), attributeKeys);
            // JSONObject 只有一个
            if (jsonParsedList.length() > 0) {
                // The background is taken only when attributes parsed: the text between the bottom
                // div and the next closing div, with blanks removed.
                attributeMake(jsonHeroDetail, jsonParsedList, true);
                jsonHeroDetail
                        .put("background",
                                RegexParser.removeAllBlank(Utils.getSubString(
                                        response, "<div class=\"bottom\">",
                                        "</div>", false)));
            }

            // 技能：段落标签替换为@后按技能块解析
            patten = "hero-skill-img\"><img src=\"([^\"]*)\"[^']+'name' title=\"([^\"]+)\"[^:]+:</a><span>([^<]*)<[^:]+:</a><span>([^<]*)<[^:]+:</a><span>([^<]*)<[^@]+@([^@]+)@";
            String abilityKeys[] = new String[] { "icon", "name", "hotkey",
                    "cooldown", "cost", "effect" };
            // Paragraph tags become @ so the effect group captures the paragraph text between two
            // @ markers.
            jsonParsedList = mParse.decodeData(patten,
                    response.replace("<p>", "@").replace("</p>", "@"), abilityKeys);
            // org.json writes "</" as "<\/", so a value ending in "</" shows as <\/" in the text;
            // this replace strips that tail.
            JSONArray jsonAbilities = new JSONArray(jsonParsedList.toString()
                    .replace("<\\/\"", "\""));
            for (int i = 0; i < jsonAbilities.length(); i++) {
                jsonAbilities.optJSONObject(i);
            }

            jsonHeroDetail.put("ability", jsonAbilities);
            if (jsonAbilities == null) {
                showFail("解析英雄技能失败" + heroListItem.optString("name"));
            }
        } catch (Exception e) {
            // After any exception the detail file is still written, holding only the fields filled
            // so far.
            showFail("解析英雄详细异常" + heroListItem.optString("name") + e.toString());
        }
        // Only mKey is set, which is enough to derive this hero's file path and name, one file per
        // key.
        AbsPersonInfo p = new AbsPersonInfo();
        p.mKey = heroListItem.optString("key");
        DataParseUtil.saveData(jsonHeroDetail.toString(), p.dirSDCardJson(),
                p.getJsonName());

        return jsonHeroDetail;
    }

    public JSONArray updateItems() {
        String response = "";
        // The groups give the key from the hero- id, the filter from keywords, then the icon and
        // the name.
        String pattern = "id='hero-([^']+)' showtype='show' keywords='([^']+)'[^<]+<[^<]+<[^<]+<img src='([^']+)'[^<]+<[^<]+<[^<]+<[^<]+<[^>]+>([^<]+)<";
        String keynames[] = new String[] { "key", "filter", "icon", "name" };
        JSONArray result = null;
        try {
            response = getHtml("http://data.300hero.net/index.php?/web/item",
                    "utf-8");
            result = mParse.decodeData(pattern, response, keynames);
            for (int i = 0; i < result.length(); i++) {
                JSONObject jobj = result.optJSONObject(i);
                String icon = jobj.optString("icon");
                // Relative icon paths get the site host prefixed; the value is then replaced
                // through remove and put.
                if (!icon.contains("http://")) {
                    icon = "http://data.300hero.net" + icon;
                }
                jobj.remove("icon");
                jobj.put("icon", icon);
                // Comma-separated keywords become ';'-separated, matching the separator of the
                // hero filter.
                JsonUtils.replace(jobj, "filter", jobj.optString("filter")
                        .replace(",", ";"));
                String name = jobj.optString("name");
                showLog("更新物品" + name);
                // A failure inside updateItemDetail is reported there and does not stop this loop.
                updateItemDetail(jobj);
            }
        } catch (Exception e) {
        }
        if (isListMissing(result, "更新物品列表失败")) {
            return null;
        }
        // An Item with empty JSON is built only for its json directory path.
        Item item = new Item(new JSONObject());
        DataParseUtil
                .saveData(result.toString(), item.dirSDCardJson(), "items.json");

        return result;
    }

    public void updateItemDetail(JSONObject jobj) {
        String key = jobj.optString("key");
        String url = "http://data.300hero.net/index.php?/web/item/" + key;
        try {
            BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT,
                    url, "", "");
            // The bytes are decoded with the platform default charset.
            String html = new String(bt.loadBytesNetOrLocal());
            String price = Utils.getSubString(html, "合成价格</a><span>", "</span>",
                    false);
            String priceTotal = Utils.getSubString(html, "物品总价</a><span>", "</span>",
                    false);
            String prop = RegexParser.removeHtmlAndBlank(Utils.getSubString(
                    html, "<div class=\"pro\">", "</div>", false).replace(
                    "</li>", "@"));
            // Each "@@" pass roughly halves a run, so four passes collapse runs of up to 16 into
            // one. For example, "a@@@b@" becomes "a<br>b<br>".
            prop = prop.replace("@@", "@").replace("@@", "@").replace("@@", "@")
                    .replace("@@", "@").replace("@", "<br>");
            String info = Utils.getSubString(html, "<div class=\"info\">",
                    "</div>", false);
            info = RegexParser.removeHtmlAndBlank(info);
            // Both sections are parsed with the same link pattern: the items this one needs go to
            // "child", and the items it builds into go to "parent".
            String children = Utils.getSubString(html, "合成需要", "可以合成", false);
            String parents = Utils.getSubString(html, "可以合成",
                    "ss=\"clear\"", false);
            String pattern = "/web/item/([^']+)'><img";
            String keys[] = new String[] { "key" };
            JSONArray jc = mParse.decodeData(pattern, children, keys);
            JSONArray jp = mParse.decodeData(pattern, parents, keys);
            jobj.put("child", getItemRelation(jc));
            jobj.put("parent", getItemRelation(jp));
            jobj.put("info", info);
            jobj.put("prop", prop);
            jobj.put("price_need", price);
            jobj.put("price", priceTotal);
        } catch (Exception e) {
            showFail("更新物品详情失败" + jobj.optString("name") + e.toString());
        }
    }

    private String getItemRelation(JSONArray in) {
        // The parsed rows become their key values joined with ';'.
        return Utils.linString(JsonUtils.jsonArryToString(in.toString(), "key"),
                null, ";");
    }

    public JSONArray updateGifts() {
        String response = "";
        // The replacements below remove the symbolic-index uses first, so only entries with
        // literal indices match. The scraped type is discarded.
        String pattern = "skilldata\\[([^\\]]+)\\][^']+'([^']+)'[^']+'([^']+)'[^']+'([^']+)'";
        String keynames[] = new String[] { "key", "name", "type", "info" };
        JSONArray result = null;
        try {
            response = getHtml(
                    "http://data.300hero.net/index.php?/web/talentsimulator",
                    "utf-8").replace("skilldata[id]", "")
                    .replace("skilldata[pid]", "").replace("skilldata[i]", "");
            result = mParse.decodeData(pattern, response, keynames);
            for (int i = 0; i < result.length(); i++) {
                JSONObject jobj = result.optJSONObject(i);
                String key = jobj.optString("key");
                jobj.remove("type");
                // The type comes from page position: rows 0–14 get 灵魂专精, rows 15–29 get 灵体专精 and
                // the rest get 通用专精, so i = 20 gives 灵体专精.
                if (i < 15) {
                    jobj.put("type", "灵魂专精");
                } else if (i < 30) {
                    jobj.put("type", "灵体专精");
                } else {
                    jobj.put("type", "通用专精");
                }
                String icon = "http://data.300hero.net/images/tianfu/[key].png".replace("[key]", key);
                jobj.remove("icon");
                jobj.put("icon", icon);
                showLog("更新天赋" + jobj.optString("name"));
            }
        } catch (Exception e) {
        }
        if (isListMissing(result, "更新天赋列表失败")) {
            return null;
        }
        Gift item = new Gift();
        DataParseUtil.saveData(result.toString(), item.dirSDCardJson(),
                "gifts.json");
        // Each gift held by DataParse's gift manager has its picture checked, and a missing one is
        // reported.
        for (AbsPerson gift : DataParse.instance(mThis).mGiftMgr.getAll()) {
            showLog("更新天赋图片" + gift.mName);
            if (!gift.existAvatar(mThis)) {
                showFail("更新天赋" + gift.mName + "失败");
            }
        }
        return result;
    }
}
