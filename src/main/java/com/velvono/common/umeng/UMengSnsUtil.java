/*
 * Holds one process-wide object that wraps the Umeng social SDK (login, share, comments, likes)
 * and the Umeng community SDK (feeds, topics, settings). init creates it once, running community
 * setup before social setup. Later init calls only replace the held activity, which every method
 * uses for intents, toasts and service setup. Most community screens are guarded by needLogin,
 * which opens UMengLoginActivity when nobody is signed in; that screen calls back into login and
 * viewSetting here. Social services are fetched per call by a descriptor string, with login and
 * share as the fixed ones.
 */
package com.velvono.common.umeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velvono.abs.AbsActivity;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.FindActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.activities.SearchActivity;
import com.umeng.comm.ui.activities.SettingActivity;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.socialize.bean.Gender;
import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.List;
import java.util.Vector;

/**
 * 微信,微博,QQ分享的实现 <br>
 * <p/>
 * <ul>
 * <li>UMengSnsUtil.init(act)</li>
 * </ul>
 * <p/>
 * 在Manifest.xml里面通过 meta-data 配置 WEIXIN_APP_ID, WEIBO_SINA_ID, WEIBO_QQ_ID
 */
public class UMengSnsUtil {
	static final String TAG = "UMengSnsUtil";
	/**
	 * Null until init runs; instance() returns it as is, so callers before init get null.
	 */
	private static UMengSnsUtil _instance;
	/**
	 * Replaced on every init, so it points at the last activity passed in.
	 */
	private Activity mActivity;
	private CommunitySDK mCommunitySDK; // 友盟社区

	/**
	 * 初始化 保存
	 * 
	 * @param act
	 * @return
	 */
	public static UMengSnsUtil init(Activity act) {
		// Only the first call builds the SDK handlers; later calls don't rerun initSocial or
		// initCommunity with the new activity.
		if (_instance == null)
			_instance = new UMengSnsUtil(act);
		else
			_instance.mActivity = act;
		return _instance;
	}

	/**
	 * 取回实例
	 * 
	 * @return
	 */
	public static UMengSnsUtil instance() {
		return _instance;
	}

	/**
	 * 获得持有的Activity
	 * 
	 * @return
	 */
	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 构造函数
	 * 
	 * @param act
	 */
	public UMengSnsUtil(Activity act) {
		// The activity must be set first because both setup steps pass it to the SDKs.
		mActivity = act;
		initCommunity();
		initSocial();
	}

	/**
	 * 加载一些评论
	 * 
	 * @param descriptor
	 * @param listener
	 * @param pageIndex
	 */
	public void getComments(String descriptor,
			SocializeListeners.FetchCommetsListener listener, int pageIndex) {
		// Fetches one page of comments for the entity named by descriptor; results arrive through
		// listener.
		getSever(descriptor).getComments(mActivity, listener, pageIndex);
	}

	public void postToTopic(String str, String id) {
		postToTopic(str, id, null);

	}

	/**
	 * 发送到某个话题
	 * 
	 * @param str
	 * @param id
	 */
	public void postToTopic(String str, String id, final RunnableBundle run) {
		// The feed carries a single topic with only its id set.
		Topic topic = new Topic();
		topic.id = id;
		List<Topic> topics = new Vector<Topic>();
		topics.add(topic);
		FeedItem item = new FeedItem();
		item.topics = topics;
		item.text = str;
		getCommunitySDK().postFeed(item,
				new Listeners.SimpleFetchListener<FeedItemResponse>() {
					@Override
					public void onComplete(FeedItemResponse feeds) {
						// A non-empty errMsg counts as failure: a long toast, then run gets null.
						// On success run gets a Bundle whose data key holds the response JSON;
						// with run null, success is silent.
						if (Utils.exist(feeds.errMsg)) {
							Utils.ToastShowLong(mActivity, feeds.errMsg);
							if (run != null) {
								run.run(null);
							}
						} else if (run != null) {
							Bundle bundle = new Bundle();
							bundle.putString("data", feeds.mJsonObject
									.toString());
							run.run(bundle);
						}
					}
				});

	}

	/**
	 * 查找一些关键字
	 * 
	 * @param searchKey
	 */
	public void viewSearch(String searchKey) {
		// 判断是否已登录
		if (!needLogin()) {
			Intent topicIntent = new Intent(mActivity, SearchActivity.class);
			topicIntent.putExtra("search_key", searchKey);
			mActivity.startActivity(topicIntent);
		}
	}

	/**
	 * 获取一个服务
	 * 
	 * @param loginDescriptor
	 * @return
	 */
	public UMSocialService getSever(String loginDescriptor) {
		// Each call binds the service's entity to the currently held activity before returning it.
		UMSocialService server = UMServiceFactory
				.getUMSocialService(loginDescriptor);
		server.initEntity(mActivity, null);
		return server;
	}

	/**
	 * 获得社区sdk实例
	 * 
	 * @return
	 */
	public CommunitySDK getCommunitySDK() {
		return mCommunitySDK;
	}

	/**
	 * 获取话题 Fragment
	 * 
	 * @return
	 */
	public Fragment getAllFeesFragment() {
		// Returns a new community main fragment with its back button hidden.
		CommunityMainFragment feedsFragment = new CommunityMainFragment();
		feedsFragment.setBackButtonVisibility(View.INVISIBLE);
		return feedsFragment;
	}

	/**
	 * 获取服务端
	 * 
	 * @return
	 */
	public UMSocialService getServerLogin() {
		// Login and share use separate services, keyed by these two descriptors.
		return getSever("login");
	}

	/**
	 * 获取服务端
	 * 
	 * @return
	 */
	private UMSocialService getServerShare() {
		return getSever("share");
	}

	/**
	 * 初始 Social
	 */
	private void initSocial() {
		// ///////////////////////// 第三方登录 ///////////////////////////
		SocializeConfig config = getServerLogin().getConfig();
		config.setDefaultShareLocation(false);
		config.setDefaultShareComment(false);

		// QZone and QQ handlers get the same target link as WeChat, from getWXShareUrl.
		QZoneSsoHandler qzone = new QZoneSsoHandler(mActivity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qzone.setTargetUrl(UMengShareUtil.getWXShareUrl(mActivity));
		qzone.addToSocialSDK();

		UMQQSsoHandler qq = new UMQQSsoHandler(mActivity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qq.setTargetUrl(UMengShareUtil.getWXShareUrl(mActivity));
		qq.addToSocialSDK();

		config.setSsoHandler(new SinaSsoHandler());

		String appid = ManifestMetaData.getString(mActivity, "WEIXIN_APP_ID");
		// WeChat and WeChat Moments are registered only when WEIXIN_APP_ID meta-data is present
		// and non-empty; the two handlers differ only by setToCircle.
		if (appid != null && appid.length() > 0) { // 如果有id 表示有签名
			// 添加微信平台
			UMWXHandler wxHandler = new UMWXHandler(mActivity, appid, "");
			wxHandler.setTargetUrl(UMengShareUtil.getWXShareUrl(mActivity));
			wxHandler.addToSocialSDK();

			// 添加微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appid,
					"");
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.setTargetUrl(UMengShareUtil.getWXShareUrl(mActivity));
			wxCircleHandler.addToSocialSDK();
		}

		String sinaid = ManifestMetaData.getString(mActivity, "WEIBO_SINA_ID");
		String qqid = ManifestMetaData.getString(mActivity, "WEIBO_QQ_ID");
		MLOG.i(TAG, "Sina" + sinaid + " QQ" + qqid);
		// The follow ids come straight from meta-data and may be null when unset.
		config.addFollow(SHARE_MEDIA.SINA, sinaid);
		config.addFollow(SHARE_MEDIA.TENCENT, qqid);

		// 设置可分享的平台
		config.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.QQ);

	}

	/**
	 * 返回喜欢状态
	 * 
	 * @param descriptor
	 * @return
	 */
	public LIKESTATUS like(String descriptor) {
		// Reads the like status held by the entity that getSever bound for this descriptor.
		return getSever(descriptor).getEntity().getLikeStatus();
	}

	/**
	 * 喜欢/取消喜欢 注意后端!
	 * 
	 * @param descriptor
	 */
	public void likeChange(String descriptor,
			SocializeListeners.SocializeClientListener listener) {
		// Toggles the like for the descriptor's entity; the result comes through listener.
		getSever(descriptor).likeChange(mActivity, listener);
	}

	/**
	 * 打开一些评论
	 * 
	 * @param descriptor
	 */
	public void openComment(String descriptor) {
		UMSocialService controller = getSever(descriptor);
		controller.openComment(mActivity, true);
	}

	/**
	 * 用户中心的打开方式
	 */
	public void openUserCenter() {
		getServerLogin().openUserCenter(mActivity);
	}

	/**
	 * 添加评论
	 * 
	 * @param descriptor
	 * @param text
	 */
	public void postComment(String descriptor, String text,
			final boolean needNotify) {
		// Only the text is set on the comment.
		UMComment socializeComment = new UMComment();
		socializeComment.mText = text;

		SocializeListeners.MulStatusListener listener = new SocializeListeners.MulStatusListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(MultiStatus multiStatus, int _status,
					SocializeEntity entity) {
				// With needNotify, status 200 gives the success toast and any other status the
				// failure toast.
				if (needNotify) {
					Utils.ToastShow(mActivity, _status == 200 ? "发送成功"
							: "发送失败");
				}
			}
		};
		UMSocialService controller = getSever(descriptor);
		// 添加评论
		controller.postComment(mActivity, socializeComment, listener);
	}

	/**
	 * 分享截图
	 * 
	 * @param img
	 * @param status
	 */
	public void share(byte[] img, String status) {
		// A null image, as when capture or scaling gave no bytes, gets only a toast and no panel.
		if (img == null) {
			Utils.ToastShow(mActivity, "没有内存卡 无法分享");
		} else {
			UMSocialService controller = UMengSnsUtil.instance()
					.getServerShare();
			UMImage umImage = new UMImage(mActivity, img);
			// Image and caption must be set on the share service before openShare shows the panel.
			controller.setShareImage(umImage);
			controller.setShareContent(status);
			controller.openShare(mActivity, false);
		}
	}

	// ///////////////// 社区相关 ///////////////////

	/**
	 * 设置登录
	 */
	private void initCommunity() {
		// ///////////////// 社区 ///////////////////
		openLog();
		// openLog runs before the SDK is created; the login implementation sends the SDK's login
		// requests to UMengLoginActivity.
		mCommunitySDK = CommunityFactory.getCommSDK(mActivity);
		mCommunitySDK.setLoginImpl(new UMengLoginImpl());

	}

	/**
	 * 是否登陆
	 * 
	 * @return
	 */
	public boolean isLogined() {
		// Login state is read through the community SDK's CommonUtils, not from the social login
		// service.
		return CommonUtils.isLogin(mActivity);
	}

	public void openChat() {
	}

	/**
	 * 未登录时打开登录页面
	 * 
	 * @return
	 */
	public boolean needLogin() {
		// False lets the caller go on. True means the login screen was opened and the caller's
		// action is dropped, so the user must repeat it after signing in.
		if (isLogined()) {
			return false;
		} else {
			UMengLoginActivity.viewActivity(mActivity, UMengLoginActivity.class);
		}
		return true;
	}

	/**
	 * 查看设置
	 */
	public void viewSetting(Activity act) {
		if (!needLogin()) {
			// Opens settings with the current community user and the username-invalid flag off.
			viewSetting(act, getCommuityUserInfo(), false);
		}
	}

	/**
	 * 查看一些话题
	 * 
	 * @param feedID
	 */
	public void viewFeedDetail(String feedID) {
		if (!needLogin()) {
			Intent feedIntent = new Intent(mActivity, FeedDetailActivity.class);
			feedIntent.putExtra("feed_id", feedID);
			mActivity.startActivity(feedIntent);
		}
	}

	/**
	 * 查看一些话题
	 * 
	 * @param topkey
	 * @param topic
	 */
	public void viewTopicDetailActivity(String topkey, String topic) {
		if (!needLogin()) {
			Intent feedIntent = new Intent(mActivity,
					TopicDetailActivity.class);
			// The topic holds both id and name, unlike postToTopic, which sets only the id.
			feedIntent.putExtra("topic", getTopic(topkey, topic));
			mActivity.startActivity(feedIntent);
		}
	}

	/**
	 * 获取话题
	 * 
	 * @param topicKey
	 * @param topicTxt
	 * @return
	 */
	public Topic getTopic(String topicKey, String topicTxt) {
		Topic mTopic = new Topic();
		mTopic.id = topicKey;
		mTopic.name = topicTxt;
		return mTopic;
	}

	public void tackShotAndPost(Activity activity, String topickKey,
			String topicTxt) {
		// The topic text is used as the screenshot name; nothing opens when no file path comes
		// back.
		String filePath = Utils.takeScreenShot(activity, topicTxt);
		if (Utils.exist(filePath)) {
			Topic mTopic = UMengSnsUtil
					.instance().getTopic(topickKey, topicTxt);
			UMengSnsUtil.instance().viewPostFeedActivity(mTopic,
					filePath);
		}
	}

	public void tackShotAndPost(Activity activity, View contentView,
			String topickKey, String topicTxt) {
		String filePath = Utils.takeScreenShot(contentView.getContext(),
				contentView, topicTxt);
		if (Utils.exist(filePath)) {
			// The configured background is applied to contentView only after the capture has been
			// taken.
			AbsActivity.BackgroundChangeMgr mgr = new AbsActivity.BackgroundChangeMgr(
					getActivity());
			mgr.setBgByConfig(contentView);
			Topic mTopic = UMengSnsUtil
					.instance().getTopic(topickKey, topicTxt);
			UMengSnsUtil.instance().viewPostFeedActivity(mTopic,
					filePath);
		}
	}

	/**
	 * 发表Feed
	 */
	public void viewPostFeedActivity(Topic mTopic) {
		viewPostFeedActivity(mTopic, null);
	}

	/**
	 * 发表Feed
	 * 
	 * @param mTopic
	 * @param absImagePath
	 *            绝对路径(非 drawable bitmap 或者 content://)
	 */
	public void viewPostFeedActivity(Topic mTopic, String absImagePath) {
		if (!needLogin()) {
			Intent postFeedIntent = new Intent(mActivity,
					PostFeedActivity.class);
			postFeedIntent.putExtra("topic", mTopic);
			// The image path is attached only when Utils.exist accepts it.
			if (Utils.exist(absImagePath)) {
				postFeedIntent.putExtra("img_path", absImagePath);
			}
			mActivity.startActivity(postFeedIntent);
		}
	}

	/**
	 * 获取用户信息
	 */
	private CommUser getCommuityUserInfo() {
		// Callers here reach this only after needLogin returned false.
		return mCommunitySDK.getConfig().loginedUser;
	}

	/**
	 * 查看设置
	 */
	public void viewSetting(Activity act, CommUser commUser,
			boolean isUsernameInvalid) {
		Intent intent = new Intent(act, SettingActivity.class);
		intent.putExtra("user_setting", "user_setting");
		intent.putExtra("user", commUser);
		// The login paths pass true here; viewSetting(Activity) passes false.
		intent.putExtra("register_username_invalid", isUsernameInvalid);
		act.startActivity(intent);
	}

	/**
	 * 查看设置
	 */
	public void viewUserInfo(Activity act) {
		// Both this and viewFindActivity pass the logged-in community user as the user extra.
		if (!needLogin()) {
			Intent intent = new Intent(act, UserInfoActivity.class);
			intent.putExtra("user", getCommuityUserInfo());
			act.startActivity(intent);
		}
	}

	/**
	 * 查找
	 */
	public void viewFindActivity(Activity act) {
		if (!needLogin()) {
			Intent intent = new Intent(act, FindActivity.class);
			intent.putExtra("user", getCommuityUserInfo());
			act.startActivity(intent);
		}
	}

	public void view() {
	}

	/**
	 * 登陆函数<BR>
	 * <ul>
	 * <li>上层经常使用onComplete() 可以进行更新</li>
	 * </ul>
	 * 
	 * @param share_medio
	 * @param listener
	 */
	public boolean login(SHARE_MEDIA share_medio,
			final SocializeListeners.FetchUserListener listener) {
		// When already signed in, returns true at once without calling listener.
		if (isLogined())
			return true;

		// Otherwise signs in on the chosen platform and, on status 200, fetches the user info
		// through the same listener; false means the result arrives later.
		getServerLogin().login(mActivity, share_medio,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status,
							SocializeEntity socializeEntity) {
						// A failed or cancelled platform login gives the listener no user.
						if (status != 200) {
							listener.onComplete(status, null);
							return;
						}
						// The return value is discarded.
						socializeEntity.getLikeCount();
						getServerLogin().getUserInfo(mActivity, listener);
					}
				});
		return false;
	}

	/**
	 * 登陆网络的服务端
	 * 
	 * @param commUser
	 */
	private void loginToServer(final CommUser commUser) {

		// errCode 0 opens the community. Codes 10013, 10016 and 10010 are the ones mapped to a
		// nickname message; each opens an input prefilled with the current name, and the entered
		// value is retried through this method, repeating until the server accepts or the input is
		// left. Other codes do nothing.
		mCommunitySDK.loginToUmengServer(mActivity, commUser, new LoginListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int errCode, CommUser user) {
				if (errCode == 0) {
					mCommunitySDK.openCommunity(mActivity);
				}
				String nameError = "";
				if (10013 == errCode) {
					nameError = "昵称重复";
				}
				if (10016 == errCode) {
					nameError = "昵称长度有非法字符";
				}
				if (10010 == errCode) {
					nameError = "昵称长度错误";
				}
				// 昵称有误时让用户重新输入后再次登录
				if (Utils.exist(nameError)) {
					GridSelectActivity.showInput(mActivity,
							new GridSelectActivity.onDoneListener() {
								@Override
								public void onDone(String value, int index) {
									commUser.name = value;
									loginToServer(commUser);
								}
							}, nameError + " 请修改", "昵称", commUser.name);
				}
			}
		});
	}

	/**
	 * 打开日志
	 */
	private void openLog() {
		// Turns on logging in both the social and the community SDK.
		Log.LOG = true;
		com.umeng.comm.core.utils.Log.LOG = true;
	}

	/**
	 * 更新比如Txt比如name等
	 * 
	 * @param account
	 */
	public void update(final SnsAccount account) {
		final SocializeListeners.SocializeClientListener listener = new SocializeListeners.SocializeClientListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int status, SocializeEntity socializeEntity) {
				// Status 200 gives a success toast; any other status gives a toast with the code.
				if (status == 200) {
					Utils.ToastShow(mActivity, "更新社交账户成功");
				} else {
					Utils.ToastShow(mActivity, "更新失败,错误码" + status);
				}
			}
		};
		// Logs out first, then, once that is done, logs in again with the updated account.
		getServerLogin().loginout(mActivity,
				new SocializeListeners.SocializeClientListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status,
							SocializeEntity socializeEntity) {
						// The logout status is ignored; the login with the new account runs either
						// way.
						getServerLogin().login(mActivity, account, listener);
					}
				});
	}

	/**
	 * 更新账户
	 * 
	 * @param commUser
	 */
	public void updateSnsAccount(CommUser commUser) {
		// Any gender other than FEMALE, including none, becomes MALE; the gender goes in through
		// the constructor and again through setGender with the same value.
		SnsAccount snsAccount = new SnsAccount(commUser.name,
				commUser.gender == CommUser.Gender.FEMALE ? Gender.FEMALE
						: Gender.MALE, "", "");

		snsAccount.setUsid(commUser.id);
		snsAccount.setAccountIconUrl(commUser.iconUrl);
		snsAccount
				.setGender(commUser.gender == CommUser.Gender.FEMALE ? Gender.FEMALE
						: Gender.MALE);
		update(snsAccount);
	}

}
