/*
 * Sends one paged topic-list request and turns its reply into CocoForum objects for a
 * CocoForumView. queryTopicList posts the filters, the page number, a fixed page size of 10 and
 * the current user's id and token. A reply that reports success is mapped row by row from its list
 * entry and handed to loadhomeworksucceed. An unsuccessful reply goes to loadfail, and a transport
 * failure goes to loadtimeout. Each call builds its own handler, so overlapping requests never
 * share a result list.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CocoForumPresent extends BasePresenter {
    private CocoForumView view;

    public CocoForumPresent(Context context, CocoForumView view) {
        super(context, view);
        this.view = view;
    }

    public void queryTopicList(String topicType, String topicContent, String isDraft,
                               String creatorId, final int currPage) {

        RequestParams params = new RequestParams();
        params.put("userID", Token.getUserId());
        params.put("topicType", topicType);
        params.put("topicContent", topicContent);
        params.put("isDraft", isDraft);
        params.put("creatorId", creatorId);
        // currPage is sent as a number; the calling screen counts pages from 1.
        params.put("currPage", currPage);
        params.put("pageSize", "10");
        params.put("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.queryTopicList() + "?userID=" + Token.getUserId() + "&topicType=" + topicType + "&topicContent=" + topicContent + "&isDraft=" + isDraft + "&creatorId=" + creatorId + "&currPage=" + currPage + "&pageSize=10&token=1");
        BusinessClient.post(ResBox.queryTopicList(), params, new FastHttpResponseHandler() {
            List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
            List<CocoForum> cocoForums = new ArrayList<>();

            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.loadfail();
                } else {
                    // Each entry of the list array becomes one CocoForum; a missing key leaves
                    // that field null, and an empty array yields an empty list, which still goes
                    // to loadhomeworksucceed.
                    maps = response.getListData("list");
                    for (Map<String, String> map : maps) {
                        CocoForum cocoForum = new CocoForum();
                        cocoForum.setTopicId(map.get("topicId"));//帖子id
                        cocoForum.setTopicType(map.get("topicType"));//话题类型
                        cocoForum.setTitle(map.get("title"));//标题
                        cocoForum.setTopicContent(map.get("topicContent"));//内容
                        cocoForum.setIsDraft(map.get("isDraft"));//是否草稿
                        cocoForum.setCreateTime(map.get("createTime"));//创建时间
                        cocoForum.setGoodNum(map.get("goodNum"));//点赞数
                        cocoForum.setCreatorName(map.get("creatorName"));//创建者姓名
                        cocoForum.setCreatorId(map.get("creatorId"));//创建者id
                        cocoForum.setImageUrl(map.get("imageUrl"));//图片url
                        cocoForum.setReadNum(map.get("readNum"));//阅读数
                        cocoForum.setIsIGood(map.get("isIGood"));//是否点赞
                        cocoForum.setReplyNum(map.get("replyNum"));
                        cocoForums.add(cocoForum);
                    }
                    //回调返回数据
                    view.loadhomeworksucceed(cocoForums);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.loadtimeout();
            }
        });
    }
}
