// Stand-in for the UMeng community SDK's topic list: the topics that have posts; a tap opens one.
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.ui.activities.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends Fragment {
	private ListView mList;

	public static TopicFragment newTopicFragment() {
		return new TopicFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mList = new ListView(getActivity());
		return mList;
	}

	@Override
	public void onResume() {
		super.onResume();
		final List<Topic> topics = FeedStore.topics(getActivity());
		List<String> names = new ArrayList<String>();
		for (Topic topic : topics) {
			names.add(FeedStore.title(topic));
		}
		mList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
				intent.putExtra("topic", topics.get(position));
				startActivity(intent);
			}
		});
	}
}
