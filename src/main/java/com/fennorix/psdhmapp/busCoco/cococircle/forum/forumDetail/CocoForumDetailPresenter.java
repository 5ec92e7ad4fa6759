/*
 * Sends four server calls for a topic page and turns each answer into a callback on
 * CocoForumDetailView: load the topic header, load a page of replies, reply to the topic, and
 * reply to a reply. Every request carries the token from Token.getTokenJson, and all but the
 * reply-list query also carry the current user id. Each call is posted through BusinessClient with
 * its own new FastHttpResponseHandler, so parsed state lives only in that handler and nothing is
 * shared between calls. Within a handler, a server-reported failure (isSucceed false) and a
 * transport failure (onFailure) lead to the same view failure callback.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CocoForumDetailPresenter extends BasePresenter {
    /**
     * Kept with its own type, apart from what BasePresenter holds, so the handlers can call the
     * detail-specific callbacks.
     */
    private CocoForumDetailView view;

    public CocoForumDetailPresenter(Context context, CocoForumDetailView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 圈子话题头数据接口
     */
    public void queryTopicDetail(String topicid) {
        RequestParams params = new RequestParams();
        params.add("topicId", topicid);
        params.add("userID", Token.getUserId());
        params.add("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.queryTopicDetail() + "?topicId=" + topicid + "&userID=" + Token.getUserId() + "&token=1");
        BusinessClient.post(ResBox.queryTopicDetail(), params, new FastHttpResponseHandler() {
            // These fields belong to the handler created for this one request. userGoods starts
            // empty each time, and maps is replaced by the parsed list before use.
            List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
            List<CocoUserGood> userGoods = new ArrayList<CocoUserGood>();

            CocoForumDetail forumDetail = new CocoForumDetail();

            @Override
            public void onResponse(Response response) {

                // On a server-side failure nothing is parsed, and only loadfail is called.
                if (!response.isSucceed()) {
                    view.loadfail();
                } else {
                    forumDetail.setTopicId(response.getString("topicId"));
                    forumDetail.setTopicType(response.getString("topicType"));
                    forumDetail.setTitle(response.getString("title"));
                    forumDetail.setTopicContent(response.getString("topicContent"));
                    forumDetail.setIsDraft(response.getString("isDraft"));
                    forumDetail.setCreateTime(response.getString("createTime"));
                    forumDetail.setGoodNum(response.getString("goodNum"));
                    forumDetail.setCreatorId(response.getString("creatorId"));
                    forumDetail.setCreatorName(response.getString("creatorName"));
                    forumDetail.setSchoolID(response.getString("schoolID"));
                    forumDetail.setSchoolName(response.getString("schoolName"));
                    forumDetail.setImageUrl(response.getString("imageUrl"));
                    forumDetail.setReadNum(response.getString("readNum"));
                    forumDetail.setIsIGood(response.getString("isIGood"));
                    forumDetail.setReplyNum(response.getString("replyNum"));
                    // "0" marks this row as the header, as opposed to the "1" on reply rows.
                    forumDetail.setType("0");
                    // The header's "list" entries are read as String-valued maps, and each becomes
                    // one CocoUserGood. An empty list gives the view an empty userGoods.
                    maps = response.getListData("list");
                    for (Map<String, String> map :
                            maps) {
                        CocoUserGood userGood = new CocoUserGood();
                        userGood.setSchoolName(map.get("schoolName"));
                        userGood.setSchoolID(map.get("schoolID"));
                        userGood.setHeadImgUrl(map.get("headImgUrl"));
                        userGood.setUserID(map.get("userID"));
                        userGood.setUserName(map.get("userName"));
                        userGoods.add(userGood);
                    }
                    // Header and user list go to the view together in one callback, only after the
                    // whole list is built.
                    view.loadsuccedhead(forumDetail, userGoods);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // The superclass handling runs first, then the same loadfail used for a
                // server-side failure.
                super.onFailure(statusCode, headers, responseBody, throwable);
                view.loadfail();
            }
        });
    }

    /**
     * 圈子话题回复list数据接口
     */
    public void queryTopicReply(String topicId, int currPage) {
        RequestParams params = new RequestParams();
        params.add("topicId", topicId);
        // The page number is sent as text, for example currPage 3 becomes "3". Page size is fixed
        // at "10", so any paging logic in the caller must assume ten rows per page.
        params.add("currPage", Util.toString(currPage));
        params.add("pageSize", "10");
        params.add("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.queryTopicReply() + "?topicId=" + topicId + "&currPage=" + currPage + "&pageSize=10&token=1");
        BusinessClient.post(ResBox.queryTopicReply(), params, new FastHttpResponseHandler() {
            // The result list is fresh for each request, so one page's rows are never mixed into
            // another's.
            List<CocoForumDetail> cocoForumDetails = new ArrayList<CocoForumDetail>();
            List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
            // Reassigned for each reply row to that row's children. The initial list is only a
            // placeholder.
            private List<Map<String, Object>> mapsdata = new ArrayList<Map<String, Object>>();

            @Override
            public void onResponse(Response response) {

                if (!response.isSucceed()) {
                    view.loadfailhui();
                } else {
                    // getListObject is used here because entries hold a nested "listChild" list,
                    // so their values are Objects. Each scalar goes through Util.toString before
                    // being stored.
                    maps = response.getListObject("list");
                    for (Map<String, Object> map : maps) {
                        CocoForumDetail cocoForumDetail = new CocoForumDetail();
                        cocoForumDetail.setRepId(Util.toString(map.get("repId")));
                        cocoForumDetail.setCreatorId(Util.toString(map.get("creatorId")));
                        cocoForumDetail.setCreatorName(Util.toString(map.get("creatorName")));
                        cocoForumDetail.setCreateTime(Util.toString(map.get("createTime")));
                        cocoForumDetail.setSchoolID(Util.toString(map.get("schoolID")));
                        cocoForumDetail.setSchoolName(Util.toString(map.get("schoolName")));
                        cocoForumDetail.setReplyContent(Util.toString(map.get("replyContent")));
                        cocoForumDetail.setImageUrl(Util.toString(map.get("imageUrl")));
                        cocoForumDetail.setToCreateUserID(Util.toString(map.get("toCreateUserID")));
                        cocoForumDetail.setToCreateUserName(Util.toString(map.get("toCreateUserName")));
                        // "1" marks a reply row, so the view can tell it from the "0" header row.
                        cocoForumDetail.setType("1");
                        // The "listChild" value is cast to a list of maps. When a reply has no
                        // "listChild" key it comes back null and is replaced with an empty list,
                        // so the loop below runs zero times and childList ends up empty, never
                        // null.
                        mapsdata = (List<Map<String, Object>>) map.get("listChild");
                        if (mapsdata == null) {
                            mapsdata = new ArrayList<Map<String, Object>>();
                        }

                        // A new list for each reply keeps one reply's children from leaking into
                        // the next.
                        List<CocoForumDetail.ForumChild> cocoForums = new ArrayList<CocoForumDetail.ForumChild>();
                        for (Map<String, Object> mapchild : mapsdata) {
                            CocoForumDetail.ForumChild cocoForum = new CocoForumDetail.ForumChild();
                            cocoForum.setRepId(Util.toString(mapchild.get("repId")));
                            cocoForum.setCreatorId(Util.toString(mapchild.get("creatorId")));
                            cocoForum.setCreatorName(Util.toString(mapchild.get("creatorName")));
                            cocoForum.setCreateTime(Util.toString(mapchild.get("createTime")));
                            cocoForum.setSchoolID(Util.toString(mapchild.get("schoolID")));
                            cocoForum.setSchoolName(Util.toString(mapchild.get("schoolName")));
                            cocoForum.setReplyContent(Util.toString(mapchild.get("replyContent")));
                            cocoForum.setImageUrl(Util.toString(mapchild.get("imageUrl")));
                            cocoForum.setToCreateUserID(Util.toString(mapchild.get("toCreateUserID")));
                            cocoForum.setToCreateUserName(Util.toString(mapchild.get("toCreateUserName")));
                            cocoForums.add(cocoForum);
                        }
                        // Children are attached before the row is added, so every row in the
                        // delivered list is complete.
                        cocoForumDetail.setChildList(cocoForums);

                        cocoForumDetails.add(cocoForumDetail);
                    }
                    // The whole page goes to the view at once. An empty "list" gives loadsucced an
                    // empty list.
                    view.loadsucced(cocoForumDetails);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                // Reply-list failures use loadfailhui rather than the header's loadfail, so the
                // view can tell which load failed.
                view.loadfailhui();
            }
        });
    }

    /**
     * 圈子话题回复
     */
    public void addTopicReply(String topicId, String replyContent, String imageUrl) {
        // Posts a new reply on the topic itself, keyed by topicId. imageUrl is passed through as
        // given.
        RequestParams params = new RequestParams();
        params.add("topicId", topicId);
        params.add("userID", Token.getUserId());
        params.add("replyContent", replyContent);
        params.add("imageUrl", imageUrl);
        params.add("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.addTopicReply() + "?topicId=" + topicId + "&userID=" + Token.getUserId() + "&replyContent=" + replyContent + "&imageUrl=" + imageUrl + "&token=1");
        BusinessClient.post(ResBox.addTopicReply(), params, new FastHttpResponseHandler() {

            @Override
            public void onResponse(Response response) {

                // Only pass or fail is reported. No data is read from the response body.
                if(!response.isSucceed()){
                    view.replytopicfail();
                }else{
                    view.replytopicsucced();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                view.replytopicfail();
            }
        });
    }

    /**
     * 话题回复的回复
     */
    public void addReplyReply(String repId, String replyContent, String imageUrl) {
        // Like addTopicReply, but keyed by the parent reply's repId instead of topicId.
        RequestParams params = new RequestParams();
        params.add("repId", repId);
        params.add("userID", Token.getUserId());
        params.add("replyContent", replyContent);
        params.add("imageUrl", imageUrl);
        params.add("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.addReplyReply() + "?repId=" + repId + "&userID=" + Token.getUserId() + "&replyContent=" + replyContent + "&imageUrl=" + imageUrl + "&token=1");
        BusinessClient.post(ResBox.addReplyReply(), params, new FastHttpResponseHandler() {

            @Override
            public void onResponse(Response response) {

                // Both posting methods share replytopicsucced and replytopicfail, so the view
                // cannot tell from the callback which kind of reply finished.
                if(!response.isSucceed()){
                    view.replytopicfail();
                }else{
                    view.replytopicsucced();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                view.replytopicfail();
            }
        });
    }

}
