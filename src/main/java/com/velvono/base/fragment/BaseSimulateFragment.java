/*
 * Keeps several numbered pages of a user-edited simulation, each stored as a JSON string in
 * ConfigHelper under a key built from the person, the subclass's simulate key and the page index.
 * On activity creation the views are wired and the current page is loaded; on pause the current
 * selection is written back. The page button opens a grid of every page's title, and picking
 * another page switches the index and reloads it. View mode swaps in externally supplied JSON,
 * turns every save into a no-op and hides the page button. Subclasses supply rendering,
 * serialization, naming and sharing.
 */
package com.velvono.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.abs.AbsFragment;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengShareUtil;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.GridSelectActivity;

import org.json.JSONObject;

public abstract class BaseSimulateFragment extends AbsFragment implements View.OnClickListener{
    /**
     * When set, its mKey prefixes every save key and its full name leads the title; when null,
     * keys fall back to the "default_" prefix and the name part is empty.
     */
    public AbsPersonInfo mPerson;
    protected TextView mTitle;
    protected TextView mPage;
    /**
     * Takes effect on the next load, because loadSimulateJson checks the flag each time. It must
     * be called before initViews if the page button is to be hidden, since initViewModeView only
     * runs from there.
     */
    public void inViewMode(String json){
        inViewMode = true;
        mViewModeJson = json;
    }
    public void initViewModeView(){
        if(inViewMode) {
            Utils.setGone(mPage,true);
        }
    }
    public String getViewModeHint(){
        return "浏览模式:可编辑后分享";
    }
    /**
     * Returns HTML for the title. In view mode it is the name plus the styled view hint; otherwise
     * it is the app hint, the name and a styled suffix. With no person, the name is the empty
     * string.
     */
    public String getTitleHint(){
        String name = ""; 
        if(mPerson != null){
            name = mPerson.getFullName(" ");
        }
        if(inViewMode)
            return name + " " + StyleUtil.cheng(getViewModeHint());
        return getAppHint()+" "+name + StyleUtil.cheng(" 截图");
    }
    private boolean inViewMode = false;
    private String mViewModeJson;
    /**
     * Used only to restore the normal title one second after the save hint is shown.
     */
    Handler mHandler = new Handler();
    /**
     * Zero-based index of the current page; only the selector changes it after creation, and reset
     * sets it back to 0.
     */
    private int mPageIndex = 0;
    /**
     * Number of pages listed by getAllTitle; a subclass can change it before the selector opens.
     */
    protected int mPageCount = 3;
    
    /**
     * Subclasses must return a real view, because initViews and setOnClickListener call getView()
     * without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return null;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        initViews();
        reload();
    }

    @Override
    public void onPause(){
        super.onPause();
        save();
    }
    @Override
    public void onStart(){
        super.onStart();
    }


    /**
     * Ids that are absent from the layout are skipped, so subclass layouts may omit any of these
     * buttons.
     */
    protected void setOnClickListener(int resid){
        View view = getView().findViewById(resid);
        if(view != null){
            view.setOnClickListener(this);
        }        
    }
    @Override
    public void onClick(View view){
        if(view.getId() == R.id.btn_share){
            onSocailShare();
        }
        if(view.getId() == R.id.btn_reset){
            save("");
            reload();
        }
        if(view.getId() == R.id.btn_social){
            viewTopic();
        }
    }
    
    @Override
    protected void initViews(){
        mPage = (TextView)getView().findViewById(R.id.btn_page);
        mTitle = (TextView)getView().findViewById(R.id.txt_title);

        setOnClickListener(R.id.btn_share);
        setOnClickListener(R.id.btn_reset);
        setOnClickListener(R.id.btn_social);
        
        mPage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                GridSelectActivity.showSelect(
                    mThis, new GridSelectActivity.onDoneListener(){
                    @Override
                    public void onDone(String title,int index){
                        // A negative index or the page that is already shown changes nothing; any
                        // other choice becomes the current page and is loaded from storage.
                        if(index>=0&&mPageIndex!=index){
                            mPageIndex = index;
                            reload();
                        }
                    }
                }, getAllTitle(), getSimulateName());
            }
        });
        mTitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // get Screen capture
                UMengShareUtil
                .tackScreenAndShare(mThis);
            }
        });
        initViewModeView();
    }
    /**
     * Outside view mode, serializes the subclass's selection, writes it under the current page's
     * key and briefly shows the auto-save hint in the title.
     */
    protected void save(){
        if(!inViewMode){
            JSONObject selected = getSelectedJson();
            // Null when the selection can't be read (its form not built): the stored page stays.
            if(selected != null){
                save(selected.toString());
                showSaveHint();
            }
        }
    }
    private void showSaveHint(){
        mTitle.setText(Html.fromHtml(StyleUtil.cheng("自动保存中...")));
        // After 1000 ms the title is restored, unless the activity is gone or finishing by then.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run(){
                if(getActivity() != null
                        &&!getActivity().isFinishing()){
                    showTitle();
                }
            }},1000);
    }
    /**
     * saveKey is followed by commit on the same ConfigHelper instance, so the value is committed
     * right away.
     */
    private void save(String json){
        if(!inViewMode){
            ConfigHelper.GetInstance(getActivity())
            .saveKey(getSaveKey(),json);
            ConfigHelper.GetInstance(getActivity()).commit();
        }
    }
    /**
     * Reads the stored page even in view mode, then discards it in favour of the view-mode JSON.
     */
    public String loadSimulateJson(){
        String json = ConfigHelper.GetInstance(getActivity())
                .loadKey(getSaveKey(mPageIndex));
        if(inViewMode){
            json = mViewModeJson;
        }
        return json;
    }
    public void reload(){
        String json = loadSimulateJson();
        reload(json);
        showTitle();
    }
    /**
     * Only rewinds the index to page 0; the caller must reload for it to show.
     */
    public void reset(){
        mPageIndex=0;
    }
    protected String getSaveKey(){
        return getSaveKey(mPageIndex);
    }
    /**
     * Example: simulate key "equiment", no person, index 2 gives "default_equiment_2"; a person
     * whose mKey is K gives "K_equiment_2".
     */
    protected String getSaveKey(int index){
        String k = "default_" + getSimulateKey() + "_";
        if(mPerson != null){
            k = mPerson.mKey+"_"+getSimulateKey()+"_";
        }
        
        return k + index ;
    }
    
    private void showTitle(){
        mTitle.setText(Html.fromHtml(getTitleHint()));
        // Shown one-based, so page index 0 reads as "(1)".
        int index = mPageIndex+1;
        mPage.setText(getSimulateName()+"(" + index +")");
    }
    /**
     * Reads each page 0 to mPageCount-1 from storage, even in view mode, and asks the subclass for
     * its title; pages whose title does not exist get a placeholder.
     */
    protected String[] getAllTitle(){
        String[] ret = new String[mPageCount];
        for(int i=0;i<mPageCount;i++){
            String json = ConfigHelper.GetInstance(getActivity())
                    .loadKey(getSaveKey(i));
            String des = getTitle(json);
            if(!Utils.exist(des))
                des = "空";
            ret[i] = des;
        }
        return ret;
    }

    abstract protected void onSocailShare();
    /**
     * Renders the given page JSON; after a reset this is the empty string, and in view mode it is
     * the supplied JSON.
     */
    abstract protected void reload(String json);
    abstract protected String getSimulateKey();
    abstract protected String getSimulateName();    
    abstract protected String getAppHint();
    /**
     * Returning null makes save() skip both the write and the hint.
     */
    abstract protected JSONObject getSelectedJson();
    abstract protected String getTitle(String json);
    abstract public void viewTopic();
}
