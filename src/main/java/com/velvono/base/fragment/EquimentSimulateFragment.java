/*
 * Equipment-plan simulator that hosts an ItemPublishFragment child for the actual editing and uses
 * the base class to store its JSON per page. The child is an anonymous subclass: it reloads the
 * stored JSON once its own activity is created, and after every reload it refreshes the property
 * and price summary. Losing focus in the child, or any activity result, triggers a save. Sharing
 * either posts a screenshot or, when a person is set, opens the publish screen and then the
 * discussion topic.
 */
package com.velvono.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.AbsItemInfo;
import com.velvono.abs.data.Prop;
import com.velvono.abs.data.PropMgr;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONObject;

public class EquimentSimulateFragment extends BaseSimulateFragment{

    public ItemPublishFragment mItemPublishFragment;
    /**
     * groups and groupCounts go to the child unchanged; the child is created here but only added
     * to the screen in onActivityCreated.
     */
    public EquimentSimulateFragment(AbsPersonMgr personMgr, String[] groups
            ,int[] groupCounts){
        mItemPublishFragment = new ItemPublishFragment(
                personMgr,groups, groupCounts){
            @Override
            public void onActivityCreated(@Nullable Bundle savedInstanceState){
                super.onActivityCreated(savedInstanceState);
                // The parent's first reload runs before the transaction adds this child, so the
                // child loads the page again once it is created.
                reload(loadSimulateJson());
            }
            @Override
            public void reload(String json){
                super.reload(json);
                showPropPrice();
            }
        };
        mItemPublishFragment.mOnFocusChangeListener = new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v,boolean hasFocus){
                // Saves the current page whenever a child field loses focus.
                if(hasFocus == false){
                    save();
                }
            }
        
        };
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            ,Bundle savedInstanceState){
        // The layout must also hold text_prop and contain_simulate_fragment, in addition to the
        // base class's btn_page and txt_title.
        return inflater.inflate(R.layout.item_simulate_fragment, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the base class's initViews and reload have already happened by the
        // time the child is attached.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.contain_simulate_fragment, mItemPublishFragment).commit();
    }
    
    @Override
    protected void onSocailShare(){
        // Without a person, a screenshot is posted to the shared item-chat topic; with one, the
        // publish screen opens, and any message back from it opens the topic.
        if(mPerson == null){
            UMengSnsUtil.instance().tackShotAndPost(mThis
                    , Utils.loadString(getActivity(), R.string.chat_item)
                    , "出装探讨");
        }else{
            mItemPublishFragment.viewPublishActivity(mPerson, new Handler(){
                @Override
                public void handleMessage(Message msg){
                    viewTopic();
                }
            });
        }
    }
    @Override
    public void viewTopic(){
        UMengSnsUtil.instance().viewTopicDetailActivity(
                Utils.loadString(getActivity(), R.string.chat_item)
                , "出装方案");
    }
    @Override
    protected void initViews(){
        super.initViews();
        // Must be set before the child's first reload, because showPropPrice writes to it.
        txtProp = (TextView)findViewById(R.id.text_prop);
        txtProp.setText(Html.fromHtml(StyleUtil
                .getColorFont("神装属性:", false)));
    }

    @Override
    protected void reload(String json){
        mItemPublishFragment.reload(json);
        
    }

    @Override
    protected String getSimulateKey(){
        return "equiment";
    }

    @Override
    protected String getSimulateName(){
        return "方案";
    }
    
    @Override
    protected String getAppHint(){
        return getString(R.string.app_name);
    }

    
    @Override
    protected JSONObject getSelectedJson(){
        // On any exception this returns null, and save() then keeps the stored page.
        JSONObject ret = null;
        try{
            ret = mItemPublishFragment.getJson(false);
        }catch(Exception e){
        
        }
        return ret;
    }

    @Override
    protected String getTitle(String json){
        // The title is taken from the raw JSON text between the title key's opening quote and the
        // next quote, so the JSON is never parsed.
        return Utils.getSubString(json
                , "\"title\":\"", "\"", false);
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The child handles the result first, so the save and the summary both see its updated
        // selection.
        mItemPublishFragment.onActivityResult(requestCode, resultCode, data);
        save();
        showPropPrice();
    }
    private TextView txtProp;
    /**
     * Does nothing until the child's group data exists. An empty last group clears the summary. If
     * any item has null props, the loop stops and the earlier summary stays. Otherwise the props
     * of all items are merged, their prices summed (for example 300 + 500 = 800), rendered through
     * the price template and followed by the items' passive text.
     */
    public void showPropPrice(){
        if(mItemPublishFragment.mGroupInfos != null){
            // The double cast through a raw Vector lets the child's item list be read as
            // AbsItemInfo.
            Vector<AbsItemInfo> infos = (Vector<AbsItemInfo>) (Vector)
                    mItemPublishFragment.getLastGroupItem();
            if(infos.size() > 0){
                Vector<Prop> props = new Vector();
                int price = 0;
                boolean ok = true;
                for(AbsItemInfo info:infos){
                    Vector<Prop> allItemProps = info.getProps();
                    if(allItemProps != null){
                        props.addAll(allItemProps);
                        price += info.mPrice;
                    }else{
                        ok = false;
                        break;
                    }
                }
                if(ok){
                    PropMgr propMgr = new PropMgr();
                    propMgr.add(props);
                    String propTemplate = mItemPublishFragment.mDataMgr
                            .getPropPriceMgr().getContent(
                                    propMgr.getMergedPorps(), price, false);
                    propTemplate += "<br>" + AbsItemInfo.getPassive(infos);
                    txtProp.setText(Html.fromHtml(propTemplate));
                }
            }else{
                txtProp.setText("");
            }
        }
        
    }

}
