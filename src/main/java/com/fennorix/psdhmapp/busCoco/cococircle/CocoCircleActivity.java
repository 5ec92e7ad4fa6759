/*
 * Shows how many topics each of four circle sections holds, and opens the forum list for a section
 * when its row is tapped. loadCircleData posts the token to the server. On success it writes each
 * section's count into its TextView and stores that section's type code in a field, which onClick
 * passes as the topicType extra. Data is fetched in initview during onCreate and again in every
 * onResume, so a first start sends two requests.
 */
package com.fennorix.psdhmapp.busCoco.cococircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForumActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.myforum.MyForumActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 校长圈子主页
 */
public class CocoCircleActivity extends BanhaiActivity implements
		View.OnClickListener {
	/** 最新资讯*/
	private TextView tv_message;
	/**校长访谈 */
	private TextView tv_interview;
	/**自由论坛*/
	private TextView tv_forum;
	/**合作交流*/
	private TextView tv_interflow;

	/**
	 * Type codes set by loadCircleData. Each stays an empty string until a successful response
	 * names its section, so a tap before that passes an empty topicType.
	 */
	private String message = "";
	private String interview = "";
	private String forum = "";
	private String interflow = "";
	/**
	 * Replaced as a whole by each successful response, never appended to.
	 */
	private List<TopicMessage> topicMessages = new ArrayList<TopicMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coco_circle);
		initview();
	}

	/**
	 * @Description: 初始化空间
	 */
	private void initview() {
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_interview = (TextView) findViewById(R.id.tv_interview);
		tv_forum = (TextView) findViewById(R.id.tv_forum);
		tv_interflow = (TextView) findViewById(R.id.tv_interflow);
		setOnClickListener(R.id.btn_user, this);
		setOnClickListener(R.id.linearLayout_message, this);
		setOnClickListener(R.id.linearLayout_interview, this);
		setOnClickListener(R.id.linearLayout_forum, this);
		setOnClickListener(R.id.linearLayout_interflow, this);
		loadCircleData();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_user:
			Intent intent4 = new Intent(CocoCircleActivity.this,
					MyForumActivity.class);
			// The user's own forum list opens with an empty topicType.
			intent4.putExtra("topicType", "");
			startActivity(intent4);
			break;
		case R.id.linearLayout_message:
			intent = new Intent(CocoCircleActivity.this,
					CocoForumActivity.class);
			intent.putExtra("topicType", message);
			intent.putExtra("topicname", "最新资讯");
			startActivity(intent);
			break;
		case R.id.linearLayout_interview:
			Intent intent1 = new Intent(CocoCircleActivity.this,
					CocoForumActivity.class);
			intent1.putExtra("topicType", interview);
			intent1.putExtra("topicname", "校长访谈");
			startActivity(intent1);
			break;
		case R.id.linearLayout_forum:
			Intent intent2 = new Intent(CocoCircleActivity.this,
					CocoForumActivity.class);
			intent2.putExtra("topicType", forum);
			intent2.putExtra("topicname", "自由论坛");
			startActivity(intent2);
			break;
		case R.id.linearLayout_interflow:
			Intent intent3 = new Intent(CocoCircleActivity.this,
					CocoForumActivity.class);
			intent3.putExtra("topicType", interflow);
			intent3.putExtra("topicname", "合作交流");
			startActivity(intent3);
			break;
		}
	}

	/**
	 * @Description: 统计各个模块话题
	 */
	public void loadCircleData() {
		RequestParams params = new RequestParams();
		params.put("token", Token.getTokenJson());
		BusinessClient.post(ResBox.topicTypeCnum(), params,
				new FastHttpResponseHandler() {
					// Belongs to this handler instance, so each call of loadCircleData starts from
					// an empty list.
					List<TopicMessage> topics = new ArrayList<TopicMessage>();
					List<Map<String, String>> maps = new ArrayList<Map<String, String>>();

					@Override
					public void onResponse(Response res) {
						if (res.isSucceed()) {
							maps = res.getListData("list");
							// Each row's values are read by key as strings. A missing key leaves
							// null in that TopicMessage.
							for (Map<String, String> map : maps) {
								TopicMessage topic = new TopicMessage();
								topic.setCnum(map.get("cnum"));
								topic.setTopicType(map.get("topicType"));
								topic.setTopicTypeName(map.get("topicTypeName"));
								topics.add(topic);
							}
							topicMessages = topics;
							// Matches each topic against four fixed codes, one per section, and
							// skips any other type. If a code appears twice, the later row's count
							// wins. The stored field ends up equal to the matched code itself.
							for (int i = 0; i < topicMessages.size(); i++) {
								TopicMessage topicMessage = topicMessages
										.get(i);
								if ("51201".equals(topicMessage.getTopicType())) {
									tv_message.setText("话题:"
											+ topicMessage.getCnum());
									message = topicMessage.getTopicType();
								} else if ("51202".equals(topicMessage
										.getTopicType())) {
									tv_interview.setText("话题:"
											+ topicMessage.getCnum());
									interview = topicMessage.getTopicType();
								} else if ("51203".equals(topicMessage
										.getTopicType())) {
									tv_forum.setText("话题:"
											+ topicMessage.getCnum());
									forum = topicMessage.getTopicType();
								} else if ("51204".equals(topicMessage
										.getTopicType())) {
									tv_interflow.setText("话题:"
											+ topicMessage.getCnum());
									interflow = topicMessage.getTopicType();
								}
							}
						} else {
							// On failure the shown counts and stored codes keep their previous
							// values.
							showToastMessage("请求错误");
						}
					}

				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the counts each time the screen returns to the foreground. On first launch
		// this follows the request already sent from onCreate.
		loadCircleData();
	}
}
