/*
 * Welcome screen: while data loads, onLoadData picks a random hero, loads its detail and touches
 * the item and ability data, then commits the hero's icon asset path, background and name to
 * config. setTips reads those three keys to show the image and text, using a built-in asset and
 * text when no avatar was stored.
 */
package com.velvono.hero300;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.AbsWelcomeActivity;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.StyleUtil;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.Person;

/**
 * 默认的欢迎页面
 */
public class Welcome extends AbsWelcomeActivity {
    public AbsActivity.BackgroundChangeMgr mBgChangeMgr;
    private Handler mHandler = new Handler();

    @Override
    protected void initPerson() {
        // Sets the person type and PersonSelectActivity as the activity to open next.
        mPerson = new Person();
        mMainActivity = PersonSelectActivity.class;
    }

    @Override
    protected void onLoadData() {
        AbsPersonInfo p = (AbsPersonInfo) AbsPersonMgr.getRandom(DataParse.instance(mThis).getPersons());
        // 仅仅为了让数据加载
        DataParse.instance(mThis).getItems();
        DataParse.instance(mThis).mAbilityMgr.getAll();
        p.loadDetail(mThis);
        MLOG.i("TAG", "init 3");
        // Stored as an asset path, since setTips loads it with getBitmapFromAssert.
        ConfigHelper.GetInstance(mThis).saveKey("welcome_avatar",
                p.dirAssetIcon() + p.getIconName());
        ConfigHelper.GetInstance(mThis).saveKey("welcome_tips", p.mBackground);
        ConfigHelper.GetInstance(mThis).saveKey("welcome_title", p.mName);

        // Needed so the three keys are persisted for setTips.
        ConfigHelper.GetInstance(mThis).commit();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setTips() {
        String avatar = ConfigHelper.GetInstance(mThis).loadKey(
                "welcome_avatar");
        String tips = ConfigHelper.GetInstance(mThis).loadKey("welcome_tips");
        String title = ConfigHelper.GetInstance(mThis).loadKey("welcome_title");

        ImageView img = (ImageView) findViewById(R.id.loading);
        TextView tv = (TextView) findViewById(R.id.text_hint);
        String bugHint = UMengUtil.loadUmConfigure(
                mThis,
                "bug_hint",
                StyleUtil.chengNormal("若闪退请联系技术QQ10000001<br>协助我们优化软件 谢谢<br><br>"));
        // 尚无缓存时使用默认头像和文字
        if (avatar == null || avatar.length() == 0) {
            avatar = "img/hero_102.jpg";
            title = "夜刀神十香";
            tips = "每次对话  每次触碰  每次欢笑<br>都让这份思念渐渐觉醒  决意绝不退让<br>我想这是第一次   这样坦率地<br>只是想陪伴在你身边  因为与你相遇了<br>所以想坚信  DATE  A  LIVE";
        }
        // Both the stored value and the fallback are asset paths.
        Bitmap bmp = BitmapToolkit.getBitmapFromAssert(mThis, avatar);
        img.setImageBitmap(bmp);
        // The hint, the coloured title, a line break and the tips are joined as HTML, so the <br>
        // tags in the tips render as line breaks.
        tv.setText(Html
                .fromHtml(bugHint + StyleUtil.getColorFont(title, true) + "<br>" + tips));
    }

}
