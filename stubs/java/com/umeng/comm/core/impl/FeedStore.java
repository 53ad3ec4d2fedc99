// Part of the stand-in for the UMeng community SDK: keeps on the device (SharedPreferences
// "umeng_comm") the posts and the signed-in user that the SDK keeps on its server, and builds the
// plain lists the stand-in screens show.
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedStore {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_comm", Context.MODE_PRIVATE);
	}

	static CommUser loadUser(Context context) {
		try {
			JSONObject o = new JSONObject(prefs(context).getString("user", ""));
			CommUser user = new CommUser();
			user.id = o.getString("id");
			user.name = o.getString("name");
			user.iconUrl = o.optString("icon");
			user.gender = CommUser.Gender.valueOf(o.getString("gender"));
			return user;
		} catch (JSONException e) {
			return null; // nobody signed in yet
		}
	}

	public static void saveUser(Context context, CommUser user) {
		try {
			JSONObject o = new JSONObject().put("id", user.id).put("name", user.name)
					.put("icon", user.iconUrl).put("gender", user.gender.name());
			prefs(context).edit().putString("user", o.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static JSONArray all(Context context) throws JSONException {
		return new JSONArray(prefs(context).getString("feeds", "[]"));
	}

	/** Keeps the post and returns it as kept: id, text, topics, uid, user, time. */
	public static JSONObject add(Context context, FeedItem item, CommUser user) throws JSONException {
		JSONArray feeds = all(context);
		long last = feeds.length() == 0 ? 0 : feeds.getJSONObject(feeds.length() - 1).getLong("time");
		long time = Math.max(System.currentTimeMillis(), last + 1);
		JSONArray topics = new JSONArray();
		if (item.topics != null) {
			for (Topic t : item.topics) {
				topics.put(new JSONObject().put("id", t.id).put("name", t.name));
			}
		}
		JSONObject feed = new JSONObject().put("id", String.valueOf(time)).put("text", item.text)
				.put("topics", topics).put("uid", user.id).put("user", user.name).put("time", time);
		feeds.put(feed);
		prefs(context).edit().putString("feeds", feeds.toString()).commit();
		return feed;
	}

	/**
	 * Posts newest first, limited to those filed under topicId, written by uid and matching word
	 * (any case), where these are not null.
	 */
	public static List<JSONObject> feeds(Context context, String topicId, String uid, String word) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		try {
			JSONArray feeds = all(context);
			for (int i = feeds.length() - 1; i >= 0; i--) {
				JSONObject feed = feeds.getJSONObject(i);
				boolean inTopic = topicId == null;
				JSONArray topics = feed.getJSONArray("topics");
				for (int j = 0; !inTopic && j < topics.length(); j++) {
					inTopic = topicId.equals(topics.getJSONObject(j).optString("id"));
				}
				if (inTopic && (uid == null || uid.equals(feed.optString("uid")))
						&& (word == null || matches(feed.optString("text").toLowerCase(), word.toLowerCase()))) {
					result.add(feed);
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return result;
	}

	/**
	 * Whether text holds word as a search of unspaced Chinese finds it: word whole, or cut into
	 * pieces of two or more characters that each occur in text ("游戏大区邪王真眼" finds a post
	 * holding "游戏大区" and "邪王真眼").
	 */
	private static boolean matches(String text, String word) {
		// cut[i]: word from i on can be cut so
		boolean[] cut = new boolean[word.length() + 1];
		cut[word.length()] = true;
		for (int i = word.length() - 2; i >= 0; i--) {
			for (int j = i + 2; j <= word.length() && !cut[i]; j++) {
				cut[i] = cut[j] && text.contains(word.substring(i, j));
			}
		}
		return cut[0] || text.contains(word);
	}

	/** The topics that have posts, newest post first, each once. */
	public static List<Topic> topics(Context context) {
		List<Topic> result = new ArrayList<Topic>();
		List<String> ids = new ArrayList<String>();
		for (JSONObject feed : feeds(context, null, null, null)) {
			JSONArray topics = feed.optJSONArray("topics");
			for (int j = 0; j < topics.length(); j++) {
				JSONObject o = topics.optJSONObject(j);
				if (!ids.contains(o.optString("id"))) {
					ids.add(o.optString("id"));
					result.add(topic(o.optString("id"), o.optString("name", null)));
				}
			}
		}
		return result;
	}

	public static Topic topic(String id, String name) {
		Topic topic = new Topic();
		topic.id = id;
		topic.name = name;
		return topic;
	}

	public static String title(Topic topic) {
		return topic.name != null ? topic.name : topic.id;
	}

	/** A vertical screen of the views given, top to bottom. */
	public static LinearLayout column(Context context, View... views) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		for (View view : views) {
			root.addView(view);
		}
		return root;
	}

	/** A line of text. */
	public static TextView text(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		return view;
	}

	/** Shows the posts as plain lines; a tap opens the post. */
	public static void show(final ListView list, final List<JSONObject> feeds) {
		List<String> lines = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (JSONObject feed : feeds) {
			lines.add(feed.optString("user") + ": " + feed.optString("text") + "\n"
					+ format.format(new Date(feed.optLong("time"))));
		}
		list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, lines));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(list.getContext(), FeedDetailActivity.class);
				intent.putExtra("feed_id", feeds.get(position).optString("id"));
				list.getContext().startActivity(intent);
			}
		});
	}

	/** A screen with a title and the posts. */
	public static View screen(Context context, String title, List<JSONObject> feeds) {
		ListView list = new ListView(context);
		show(list, feeds);
		return column(context, text(context, title), list);
	}
}
