/*
 * Renders an HTML string full page under a title. viewDocActivity puts the doc and title into the
 * intent, and onCreate reads both back and shows the doc through Html.fromHtml.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;

/**
 * 整页显示一段 HTML 文字 (评论全文、网页的原文), 上面是标题。
 */
public class DocViewActivity extends AbsActivity {

	/**
	 * flag: 调用处给 "nocomment" 或 null; 这个页面本就没有评论栏, 两者显示一样。
	 */
	public static void viewDocActivity(String doc, String title, Context ctx, String flag) {
		Intent intent = new Intent(ctx, DocViewActivity.class);
		intent.putExtra("doc", doc);
		intent.putExtra("title", title);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_view_activity);
		// A missing "doc" extra shows as empty text, because Html.fromHtml is given "" in place of
		// null.
		String doc = getIntent().getStringExtra("doc");
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.txt_content)).setText(Html.fromHtml(doc == null ? "" : doc));
	}
}
