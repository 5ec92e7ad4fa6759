/*
 * Central registry of server endpoints for the app. fillBox takes the service base URLs and XMPP
 * settings from a server Response, keeps them in static fields and writes them to the
 * "REXBOS_DATA" preferences, and fload restores them after a process restart. Nearly every other
 * method is a stateless builder that appends a fixed path to one of those bases (businessUrl,
 * webService, nepService, videoService, fileService, apollo, mobileStatistic) at call time, so its
 * result changes as soon as the fields do. A few builders instead use the manifest host from
 * host() and work before any configuration has arrived. createRequest supplies the session
 * parameters shared by requests.
 */
package com.fennorix.psdhmapp.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.PsdApplication;

/**
 * All state is static and shared by every caller in the process; the one instance created, in
 * accessMainService, carries none.
 */
public class ResBox {
	/**
	 * Base URL for most /m/ endpoints. Like the other bases it starts as "", so before fillBox or
	 * fload runs, every builder returns just its own path; login(), for example, gives
	 * "/m/login.se".
	 */
	private static String businessUrl = "";
	private static String appService = "";
	private static String fileService = "";
	private static String videoService = "";
	private static String webService = "";
	private static String nepService = "";
	/**
	 * Base for the /BaseInfo/ and /ChapterinfoImpl/ lookups used by getClassExamSubjectList,
	 * loadVersionBySub, getSchoolExamType and chapterSearch.
	 */
	private static String apollo = "";
	private static String mobileStatistic = "";
	/**
	 * XMPP connection settings. Unlike the URL bases, these are reached through getXmppHost, which
	 * calls fload to reload every field when the host is empty.
	 */
	private static String xmppHost = "";
	/**
	 * Stays 0 until fillBox or fload sets it; 0 is also fload's default when no port was ever
	 * saved.
	 */
	private static int xmppPort = 0;
	private static String xmppServiceName = "";
	/**
	 * Starts null, unlike the other fields. It is filled by the first accessMainService call for
	 * which Util.isEmpty reports it empty, and it is never persisted.
	 */
	private static String accessMainUrl = null;

	static {
		// Runs once, when the class is first initialised. If the native library cannot be loaded,
		// the first access to ResBox throws UnsatisfiedLinkError and later accesses throw
		// NoClassDefFoundError, so no URL can be built at all.
		System.loadLibrary("edulib");
	}

	/**
	 * Builds a new RequestParams on every call, filled with the current session identity from
	 * Token. Because each call returns a fresh object, a caller can add its own keys without
	 * touching other requests. Values are read at call time, so parameters built before login
	 * carry whatever Token held then.
	 */
	public static RequestParams createRequest() {
		RequestParams params = new RequestParams();
		params.put("userId", Token.getUserId());
		params.put("nickname", Token.getTrueName());
		params.put("deviceId", Token.getDeviceId());
		params.put("token", Token.getTokenKey());
		params.put("versionCode", Token.getVersionCode());
		params.put("os", Token.getOs());
		params.put("devModel", Token.getDeviceModel());
		params.put("netType", Token.getNetType());
		// The server field appCode is fed from Token.getAppId, so renaming either side means
		// changing this line.
		params.put("appCode", Token.getAppId());
		return params;
	}

	/** The backend's host: the manifest's meta-data serverHost. */
	private static String host() {
		// The host comes from the app's own manifest meta-data rather than from fillBox, so
		// builders that use it work before any server configuration is loaded. Each call repeats
		// the package manager lookup.
		Context ctx = PsdApplication.getContext();
		try {
			return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("serverHost");
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is always for the app's own package. The checked exception is turned into
			// an unchecked one, so host() and its callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public static String appServiceUrl() {
		return "http://" + host() + ":9101/app/checkV.o";
	}

	/**
	 * Copies each key of the server Response into the matching static field, then persists the
	 * same values so that fload can restore them. The preference keys here must stay identical to
	 * those fload reads, or a restart brings the bases back as "".
	 */
	public static void fillBox(Response rs, Context ctx) {
		// Logs the raw response JSON at error level on every call, before any field is read.
		Log.e("url==============", rs.getJson());
		ResBox.businessUrl = rs.getString("businessUrl");
		ResBox.appService = rs.getString("appService");
		ResBox.fileService = rs.getString("fileService");
		ResBox.videoService = rs.getString("videoService");
		ResBox.webService = rs.getString("webService");
		ResBox.nepService = rs.getString("nepService");
		ResBox.xmppHost = rs.getString("xmppHost");
		// xmppPort is the only numeric setting. It is read with getInteger and saved with putInt,
		// so fload must read it back with getInt.
		ResBox.xmppPort = rs.getInteger("xmppPort");
		ResBox.xmppServiceName = rs.getString("xmppServiceName");
		ResBox.apollo = rs.getString("apollo");
		ResBox.mobileStatistic =  rs.getString("mobileStatistic");
		// Uses the same preference file and mode as fload. Renaming the file here alone would
		// leave fload reading an empty file and setting every base to "".
		SharedPreferences sp = ctx.getSharedPreferences("REXBOS_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("ResBox.businessUrl", ResBox.businessUrl);
		ed.putString("ResBox.appService", ResBox.appService);
		ed.putString("ResBox.fileService", ResBox.fileService);
		ed.putString("ResBox.videoService", ResBox.videoService);
		ed.putString("ResBox.webService", ResBox.webService);
		ed.putString("ResBox.nepService", ResBox.nepService);
		ed.putString("ResBox.apollo", ResBox.apollo);
		ed.putString("ResBox.xmppHost", ResBox.xmppHost);
		ed.putInt("ResBox.xmppPort", ResBox.xmppPort);
		ed.putString("ResBox.mobileStatistic", ResBox.mobileStatistic);
		ed.putString("ResBox.xmppServiceName",ResBox.xmppServiceName);
		// commit writes synchronously on the calling thread before returning, so the values are on
		// disk even if the process ends right after this call.
		ed.commit();
	}

	/**
	 * Restores every field that fillBox saved; accessMainUrl is not stored and is not touched.
	 * Stored values always overwrite whatever is in memory, and keys never written fall back to ""
	 * and 0.
	 */
	public static void fload(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("REXBOS_DATA", Context.MODE_PRIVATE);
		ResBox.businessUrl = sp.getString("ResBox.businessUrl", "");
		ResBox.appService = sp.getString("ResBox.appService", "");
		ResBox.fileService = sp.getString("ResBox.fileService", "");
		ResBox.videoService = sp.getString("ResBox.videoService", "");
		ResBox.webService = sp.getString("ResBox.webService", "");
		ResBox.nepService = sp.getString("ResBox.nepService", "");
		ResBox.apollo = sp.getString("ResBox.apollo", "");
		ResBox.xmppHost = sp.getString("ResBox.xmppHost", "");
		// Read with getInt to match the putInt in fillBox; a missing key yields 0.
		ResBox.xmppPort = sp.getInt("ResBox.xmppPort", 0);
		ResBox.mobileStatistic = sp.getString("ResBox.mobileStatistic", "");
		ResBox.xmppServiceName = sp.getString("ResBox.xmppServiceName", "");
	}

	/**
	 * Posts to businessUrl under /f/. It differs from uploadFile only in the .se suffix versus
	 * .up.
	 */
	public static String uploadPictoService(){
		return ResBox.businessUrl + "/f/uploadFile.se";
	}
	
	public static String getBusinessUrl() {
		return ResBox.businessUrl;
	}

	public static String getAppService() {
		return appService;
	}

	public static String getFileService() {
		return fileService;
	}

	public static String getVideoService() {
		return videoService;	
	}

	/**
	 * Computes the URL from host() once and returns the cached string afterwards, which saves the
	 * package manager lookup on repeat calls.
	 */
	public static String accessMainService() {
		if (Util.isEmpty(accessMainUrl)) {
			ResBox box = new ResBox();
			// appServiceUrl is static, so this call binds to the class; the new instance holds no
			// state and plays no part in the result.
			accessMainUrl = box.appServiceUrl();
		}
		return accessMainUrl;
	}
	
	/**
	 * No separator is added between base and path. With appService "A/" the result is
	 * "A/app/crashInfo.o"; with "A" it is "Aapp/crashInfo.o".
	 */
	public static String crashInfo() {
		return appService + "app/crashInfo.o";
	}

	public static String addSuggest() {
		return appService + "addSuggest.o";
	}

	/**
	 * Only this getter recovers from a process restart. When the host is empty it calls fload,
	 * which also reloads the port, the service name and all URL bases, so calling it before
	 * getXmppPort or getXmppServiceName restores those too.
	 */
	public static String getXmppHost() {
		if (Util.isEmpty(xmppHost)) {
			fload(PsdApplication.getContext());
		}
		// If nothing was ever saved, fload leaves the host as "" and that empty string is
		// returned.
		return  xmppHost;
	}

	/**
	 * Returns the in-memory value only. After a restart it stays 0 until fload runs, for instance
	 * through getXmppHost.
	 */
	public static int getXmppPort() {
		return xmppPort;
	}

	public static String getXmppServiceName() {
		return xmppServiceName;
	}

	/**
	 * The boolean is appended as text. For example, fkey "k1" with isThum true gives fileService +
	 * "/file/fres/get/k1/true.dow".
	 */
	public static String getImageUrl(String fkey, boolean isThum) {
		return fileService + "/file/fres/get/" + fkey + "/" + isThum + ".dow";
	}

	/**
	 * Uses the same path as appServiceResource(String), except that "file/loadImage/" is appended
	 * to fileService without a leading slash.
	 */
	public static String getImageUrl(String fkey) {
		return fileService + "file/loadImage/" + fkey + ".r";
	}
	
	/**
	 * Like many builders below, the path has no leading "/", so the joined URL depends on how
	 * businessUrl ends. No method in this class inserts a separator.
	 */
	public static String synchronization(){
		return businessUrl + "m/synchronization.se";
	}
	public static String login() {
		// Logs the business base at error level on every call, before returning.
		Log.e("businessUrl====!", businessUrl);
		return businessUrl + "/m/login.se";
	}

	public static String loadUserInfo() {
		return businessUrl + "m/loadUserInfoById.se";
	}
	
	public static String saveProfileInfo(){
		// Returns businessUrl with nothing appended.
		return businessUrl + "";
	}
	
	public static String loadHomeWorkList() {
		// Homework endpoints are split between /m/homework/ and /m/homeworknew/ on businessUrl,
		// and a method name does not always show which directory it uses.
		return businessUrl + "/m/homework/load.se";
	}
	
	public static String loadstudentworklisy(){
		return businessUrl + "m/homeworknew/loadHomeworkStuClass.se";
	}
	
	public static String searchHomeworkByID() {
		return businessUrl + "m/homeworknew/getHomeworkInfo.se";
	}
	
	public static String getCompleteHWStudent() {
		return businessUrl + "/m/homework/getCompleteStu.se";
	}

	public static String loadQuestionList() {
		return businessUrl + "/m/question/load.se";
	}
	
	public static String searchQuestionByID() {
		return businessUrl + "/m/question/get.se";
	}

	public static String addQuestion() {
		return businessUrl + "/m/question/add.se";
	}
	public static String  answerQuestion(){
		return businessUrl + "/m/question/answerQues.se";
	}
	
	public static String  askMoreQuestion(){
		return businessUrl + "/m/question/quesMore.se";
	}
	
	/**
	 * Built on webService, not businessUrl; every /questionTeamAnswer/ endpoint uses that base.
	 */
	public static String loadUnitTestList() {
		return webService + "/questionTeamAnswer/searchQuestionTeam.se";
	}
	
	public static String classMembers(){
		return businessUrl + "/m/loadClassMember.se";
	}
	
	public static String userClass(){
		return businessUrl + "/m/loadUserClass.se";
	}
	
	public static String loadClassParents(){
		return businessUrl + "/m/loadClassParents.se";
	}
	
	public static String errQuestion(){
		return businessUrl + "/m/wrongQuestion/get.se";
	}
	
	public static String regStep1(){
		return businessUrl + "/m/reg/register.se";
	}
	
	public static String regStep2(){
		return businessUrl + "/m/reg/register2.se";
	}
	
	public static String classAnnList(){
		return businessUrl + "/m/classAnn/get.se";
	}
	
	/**
	 * The list and detail endpoints for class announcements share the /m/classAnn/ directory.
	 */
	public static String classAnnDetailed() {
		return businessUrl + "/m/classAnn/loadDetailed.se";
	}
	
	public static String classEvent(){
		return businessUrl + "/m/classEvent/get.se";
	}
	
	public static String addClassEvent(){
		return businessUrl + "/m/classEvent/add.se";
	}
	
	public static String classEventDetailed(){
		Log.e("!!!!!!!!!!!!",businessUrl + "/m/classEvent/loadDetailed.se");
		return businessUrl + "/m/classEvent/loadDetailed.se";
	}
	
	
	public static String tchGroupList() {
		return businessUrl + "/m/group/list.se"; 
	}
	
	public static String tchGroupInfo() {
		return businessUrl + "/m/group/get.se"; 
	}
	
	public static String tchGroupPlanList() {
		return businessUrl + "/m/group/loadPlan.se"; 
	}
	
	public static String tchGroupPlaninfo() {
		return businessUrl + "/m/group/getPlan.se"; 
	}
	
	public static String tchGroupCourseList() {
		return businessUrl + "/m/group/loadCourse.se"; 
	}
	
	public static String tchGroupCourseinfo() {
		return businessUrl + "/m/group/getCourse.se"; 
	}
	
	/**
	 * Fetches an upload token from /cloudFile/ on businessUrl; it is not under /m/.
	 */
	public static String uploadFileToken(){
		return businessUrl + "/cloudFile/getUptoken.se";
	}
	
	/**
	 * Only fileName goes into the URL. It is inserted as a query value as given, so characters
	 * such as & or # in the name reach the query unchanged.
	 */
	public static String appServiceResource(String fileName, boolean isThum) {
		return businessUrl + "/m/f/loadImage.d?filePath=" + fileName;
	}
	/**
	 * userId becomes a path segment: "u1" gives businessUrl + "/m/f/ufi/u1.se".
	 */
	public static String resourceUserHead(String userId){
		return businessUrl + "/m/f/ufi/" + userId + ".se";
	}
	public static String uploadFile(){
		return businessUrl + "/f/uploadFile.up";
	}
	/**
	 * Shares the /m/user/ directory with loadTeacherBySchool.
	 */
	public static String saveUserHeadImg(){
		return businessUrl + "/m/user/saveHeadImg.se";
	}
	
	public static String  examList(){
		return businessUrl + "/m/exam/examList.se";
	}
	
	public static String  examBySubjectList(){
		return businessUrl + "/m/exam/examBySubjectList.se";
	}
	
	public static String  examSubject(){
		return businessUrl + "/m/exam/examSubjectList.se";
	}
	
	public static String loadExamSubInfo(){
		return businessUrl + "/m/exam/loadExamSubInfo.se";
	}
	
	public static String  saveScore(){
		return businessUrl + "/m/exam/saveScore.se";
	}
	
	public static String  testQuestion(){
		return webService + "/questionTeamAnswer/searchQuestionTeamById.se";
	}
	
	public static String  answerQuestionTeam(){
		// Logs the webService base at debug level on every call.
		Log.d("aaaa",ResBox.webService);
		return webService + "/questionTeamAnswer/answerQuestionTeam.se";
	}
	
	public static String  uploadHomeworkAnswerImageUrl(){
		return businessUrl + "/m/homeworknew/uploadHomeworkImg.se";
	}
	
	public static String  addHomeWork(){
		return businessUrl + "/m/homework/addHomeWork.se";
	}
	
	/**
	 * 作业 上传原图
	 * @return
	 */
	public static String  uploadHomeworkAnswer(){
		return businessUrl + "/m/homework/uploadHomeworkAnswerQuestion.se";
	}
	
	public static String  queryHomeworkInfoByIDOrgType(){
		// The same URL is built twice: once for the debug log and once for the return value.
		Log.d("aaaa",ResBox.webService+"/homeworkManage/queryHomeworkInfoByIDOrgType.se");
		return webService + "/homeworkManage/queryHomeworkInfoByIDOrgType.se";
	}
	
	/**
	 * Its endpoint name matches uploadHomeworkAnswer and uploadHomeworkAnswerQuestionNew, but each
	 * of the three sits under a different base or directory, so they are not interchangeable.
	 */
	public static String  uploadHomeworkAnswerQuestion(){
		return webService + "/homeworkManage/uploadHomeworkAnswerQuestion.se";
	}
	
	public static String  tecUpdateHwImage(){
		return businessUrl + "/m/homeworknew/tecUpdateHwImage.se";
	}
	
	public static String  getScoreByExamSubject(){
		return businessUrl + "/m/exam/getScoreByExamSubject.se";
	}
	
	/**
	 * 答卷保存，原图
	 * @return
	 */
	public static String  saveExamAnswer(){
		return businessUrl + "/m/exam/saveExamAnswer.se";
	}
	
	/**
	 * 成绩单查询
	 * @return
	 */
	public static String loadExamReportBySubSocre()
    {
		return businessUrl + "/m/exam/loadExamReportBySubSocre.se";
    }
	
	public static String  examListByTeacher(){
		// The v2 exam endpoints sit under /m/exam/v2/ on businessUrl.
		return businessUrl + "/m/exam/v2/examList2.se";
	}
	
	/**
	 * Unlike most exam lookups, this one is served from /examService/ on webService.
	 */
	public static String getSutdentExamList(){
		return webService + "/examService/queryExamListByStudentByParam.se";
	}
	
	public static String  getExamDetail(){
		return businessUrl + "/m/exam/v2/getExamDetail.se";
	}
	
	public static String  examSubjectByTeacher(){
		return businessUrl + "/m/exam/v2/examSubject.se";
	}
	
	public static String  getExamSubjectAllStudentDetail(){
		return businessUrl + "/m/exam/v2/getExamSubjectAllStudentDetail.se";
	}
	
	public static String  everyExamTotalScoreCha(){
		return businessUrl + "/m/exam/v2/everyExamTotalScoreCha.se";
	}
	
	public static String  getUserSchoolTecMen(){
		return businessUrl + "/m/getUserSchoolTecMen.se";
	}
	
	/**
	 * 获取消息
	 * @return
	 */
	public static String  loadMessageBox(){
		// Inbox-style messages use /m/messageBox/ on businessUrl, while the /inbox/ and
		// /messageSent/ endpoints that follow use webService.
		return businessUrl + "/m/messageBox/load.se";
	}
	
	public static String loadMessageClassify(){
		return webService + "/messageSent/readerQuerySentMessageInfo.se";
	}
	
    public static String loadmyMailBox(){
	    // The webService inbox group: loadmyMailBox, loadmailBoxList, sendPrivateMessage and
	    // readPrivateMessage all live under /inbox/.
	    return webService + "/inbox/myMailBox.se";     
    }
	
	/**
	 * 获取好友
	 * @return
	 */
	public static String  loadmailBoxList(){
		return webService + "/inbox/mailBoxList.se";
	}

	
	/**
	 * 系统消息标记已读
	 * @return
	 */
	public static String  markReadMessage(){
		return businessUrl + "/m/messageBox/readMessage.se";
	}
	
	/**
	 * 加载系统消息
	 * @return
	 */
	public static String  loadSchlHomMsg(){
		return businessUrl + "/m/messageBox/loadSchlHomMsg.se";
	}
	
	/**
	 * 添加通告
	 * @return
	 */
	public static String  addNotice(){
		return businessUrl + "/m/notice/addNotice.se";
	}
	
	/**
	 * 获取学校信息
	 * @return
	 */
	public static String  loadSchoolInfo(){
		return businessUrl + "/schoolInfo/getSchoolInfo.se";
	}

	public static String  sendPrivateMessage(){
		return webService + "/inbox/senderMailBox.se";
	}
	
	/**
	 * Deprecated alongside sendImageMessage; sendMessage, in the same /msg/ directory, is not
	 * deprecated.
	 */
	@Deprecated
	public static String sendTextMessage() {
		return businessUrl + "/msg/sendText.se";
	}

	@Deprecated
	public static String sendImageMessage() {
		return businessUrl + "/msg/sendImage.se";
	}

	public static String sendMessage() {
		return businessUrl + "/msg/sendMessage.se";
	}

	// 加载视频列表
	public static String weVideoList() {
		// Video endpoints use videoService, except playVideo2, which builds its base from host().
		return videoService + "/video/loadVideo.se";
	}
	
	// 获取视频url
	public static String playVideo(String vedioID) {
		// vedioID becomes the last path segment before ".se"; "v9" gives videoService +
		// "/video/play/v9.se".
		return videoService + "/video/play/" + vedioID + ".se";	
	}

	public static String playVideo2(String vedioID) {
		return "http://" + host() + ":7098/mPsd" + "/video/play/" + vedioID + ".se";
	}

	public static String weVideoScreen(String videoID) {
		// videoID is the final path segment under /video/loadVideoScreen/.
		return videoService + "/video/loadVideoScreen/" + videoID + ".se";
	}

	/**
	 * 校园圈-获取老师列表数据
	 */
	public static String loadTeacherBySchool() {
		return businessUrl + "/m/user/loadTeacherBySchool.se";
	}
	
	/**
	 * 海纳-校园圈-获取班级数据
	 */
	public static String loadClassBySchool() {
		return businessUrl + "test/rep/getAllClass.se";
	}
	
	/**
	 * 海纳-校园圈-根据年级获取考试报告list
	 */
	public static String loadGradeBySchool() {
		return businessUrl + "/test/rep/getGrade.se";
	}
	
	/**
	 * 海纳-校园圈-获取年级分数统计数据
	 */
	public static String loadGradeScoreBySchool(){
		return businessUrl + "m/examstat/scoreChangeCurveSchool.se";
	}
	
	/**
	 * 海纳-校园圈-获取考试信息
	 */
	public static String loadExamScoreInfo() {
		return businessUrl + "test/rep//getExamListAllClass.se";
	}
	
	/**
	 * 海纳-校园圈-获取分数班级选择数据
	 */
	public static String loadClassScoreBySchool(){
		return businessUrl + "m/examstat/scoreChangeCurveClass.se";
	}
	
	/**
	 * Returns the same URL as probChangeCurveSchool.
	 */
	public static String LoadGradeSanlvBySchool(){
		return businessUrl + "m/examstat/probChangeCurveSchool.se";
	}
	
	public static String LoadClassSanlvBySchool(){
		return businessUrl + "m/examstat/probChangeCurveClass.se";
	}
	
	/**
	 * 查询学生未完成考试
	 */
	public static String getNoAnswerExamListByStudent(){
		return webService + "/examService/queryNoAnswerExamListByStudent.se";
	}

	/*
	 * 发布通知  教师端作业详情点催交
	 */

	public static String sendNotice() {
		return businessUrl + "/m/notice/sendNotice.se";
	}

	/*
	 *考试分析报告 成绩变化趋势查询 
	 */
	public static String scoreChangeCurveSchool() {
		// Returns the same URL as loadGradeScoreBySchool, so callers of either method reach one
		// endpoint.
		return businessUrl + "m/examstat/scoreChangeCurveSchool.se";
	}
	/**
	 * 范文接口   获取所有学科
	 */
	public static String loadexmapleall(){
		// The nepService-based builders below take their arguments as path segments rather than as
		// query parameters.
		return businessUrl+"/m/model/modelInfo.se";
	}
	/**
	 * 范文接口  获取学科对应的信息列表
	 * @param schoolid
	 * @param page
	 * @return
	 */
	public static String loadexmapledetail(String schoolid,String page){
		// Builds the same string as the return value and writes it to the debug log.
		Log.d("aaaa",ResBox.nepService + "/mTopic/getBySchoolV1_3/"
				+ schoolid + "/" + page + ".e");
		// schoolid and page become path segments in that order; "s1" and "2" give nepService +
		// "/mTopic/getBySchoolV1_3/s1/2.e".
		return ResBox.nepService + "/mTopic/getBySchoolV1_3/"
				+ schoolid + "/" + page + ".e";
	}

	/**
	 * 帖子采花  页面跳转 
	 * @param topicId
	 * @param createUserId
	 */
	public static String takePraise(String topicId, String createUserId) {
		Log.d("aaaa",ResBox.nepService + "/topicLaud/doSaveLaud/" + topicId
				+ "/" + createUserId + ".do");
		// Unlike the other nepService endpoints, which end in .e, this one ends in .do. The topic
		// id comes before the creator id.
		return ResBox.nepService + "/topicLaud/doSaveLaud/" + topicId
				+ "/" + createUserId + ".do";
	}

	
	/**
	 * 获取帖子
	 */

	public static String getPostList(String currentPage,String schoolID) {
		// The page segment comes before the school segment, the reverse of loadexmapledetail;
		// ("3", "s1") gives nepService + "/mTopic/loadV1_3/3/s1.e".
		return nepService + "/mTopic/loadV1_3/" + currentPage + "/"
				+ schoolID + ".e";
	}
	
	public static String getMemberList(String cuserid,String page,String gradeid) {
		Log.d("aaaa",ResBox.nepService + "/membersList/alumna/" + cuserid + "/"
				+ page + "/" +gradeid + ".e");
		// Three path segments in argument order: user, page, grade.
		return ResBox.nepService + "/membersList/alumna/" + cuserid + "/"
				+ page + "/" + gradeid + ".e";
	}
	
	public static String getAvatar(String userid) {
		// Like playVideo2, this is built from host() rather than from a configured base, so it
		// needs only the manifest and not fillBox.
		return "http://" + host() + ":7098/mPsd" + "//m/f/uf/" + userid
				+ ".se";
	}

	/**
	 * Has the same name as appServiceResource(String, boolean) but is built on fileService instead
	 * of businessUrl, so the two overloads return URLs on different hosts.
	 */
	public static String appServiceResource(String fkey) {
		return fileService + "/file/loadImage/" + fkey + ".r";
	}

	/*
	 *  kehai 上的头像
	 */
	public static String getKehaiHead(String fkey) {
		// fkey is the path segment under /file/userFace/ on fileService.
		return fileService + "/file/userFace/" + fkey + ".r";
	}

	public static String addPost() {
		return nepService+ "/topic/insertTopic.e";
	}
	
	/**
	 * 回复帖子
	 * @return
	 */
	public static String getResponsePost() {
		return nepService + "/mTopicReply/insertTopicReplyV1_3.e";
	}

	/**
	 * 圈动态
	 * @return
	 */
	public static String getCollege(String page, String cschoolid) {
		Log.d("aaaa",ResBox.nepService + "/trend/collegeTrend/" + page+ "/"
				+ cschoolid + ".e");
		// The page segment comes before the school id.
		return ResBox.nepService + "/trend/collegeTrend/" + page+ "/"
				+ cschoolid + ".e";
	}
	
	public static String getUnfinishExamList(){
		// Returns the same URL as getNoAnswerExamListByStudent.
		return ResBox.webService + "/examService/queryNoAnswerExamListByStudent.se";
	}

	/**
	 *  同学提问圈    获取问题的接口
	 * @return
	 */
	
	public static String getclassmatequestion(){
		return businessUrl + "m/question/getQuestionList.se";
	}
	
	/**
	 * 同学圈   获取同学帖子
	 * @param cuserid
	 * @param gradid
	 * @return
	 */
	public static String getclassmatetopic(String cuserid,String gradid){
		Log.d("aaaa",ResBox.nepService + "space/spaceList/" + cuserid
				+ "/" + gradid + "/10.e");
		// The last path segment is the constant 10, so callers cannot change it.
		return ResBox.nepService + "/space/spaceList/" + cuserid
				+ "/" + gradid + "/10.e";
	}
	
	
	/**
	 * 同学圈   侧边 有新的同学的帖子     我的家乡
	 * @param cuserid
	 * @param gradid
	 * @return
	 */
	public static String getmyHometopic(String cuserid,String gradid){
		Log.d("aaaa",ResBox.nepService + "/mTopic/myHomeV1_3/" + cuserid
				+ "/" + gradid + ".e");
		// Same layout as getclassmatetopic, but without the fixed trailing segment.
		return ResBox.nepService + "/mTopic/myHomeV1_3/" + cuserid
				+ "/" + gradid + ".e";
	}
	
	/**
	 *  同学圈侧边栏    我的家乡成员接口 /membersList/alumnaHome/:cuserid/:page/:pagerows.e
	 * @return
	 */
	public static String getmyHomeMember(String cuserid,String gradid){
		Log.d("aaaaa",ResBox.nepService + "/membersList/alumnaHome/" + cuserid
				+ "/" + gradid + "/10.e");
		// As in getclassmatetopic, the final segment is the fixed 10.
		return ResBox.nepService + "/membersList/alumnaHome/" + cuserid
				+ "/" + gradid + "/10.e";
	}
	
	/**
	 * 动态更新  考试成绩
	 * @return
	 */
	
	public static String updatestudentexamscore(){
		// Returns the same URL as replaceScore; both reach loggingStudentScore.
		return webService + "/examService/loggingStudentScore.se";
	}
	
	/**
	 * 个人评语  家长发表评语
	 * @return
	 */
	public static String addsubjectevalustion(){
		return webService + "/examService/subjectSummary.se";
	}
	
	/**
	 * 个人评语  个人评语详情（家长回复）
	 * @return
	 */
	
	public static String loadsubjectevalustion(){
		// Returns the same URL as getExamSubEvaluate.
		return webService + "/examService/searchSubjectEvaluate.se";
	}
	
	/**
	 * 班级评语 添加老师班级评语
	 * @return
	 */
	
	public static String addclassevalustion(){
		return webService + "/examService/writeClassEvaluate.se";
	}
	
	/**
	 * 班级评语  查看老师班级评语
	 * @return
	 */
	public static String loadclassevalustion(){
		// Returns the same URL as getClassEvaluate.
		return webService + "/examService/searchClassEvaluate.se";
	}
	
	
	/// <summary>
    /// 获取试卷
    /// </summary>
    /// <returns></returns>
    public static String loadSubjectExam()
    {
    	return webService + "/examService/queryTestInfoByIDOrgType.se";
    }
    
    /// <summary>
    /// 上传试卷答案
    /// </summary>
    /// <returns></returns>
    public static String uploadSubjectExamAnswer()
    {
    	return webService + "/examService/uploadTestAnswerQuestion.se";
    }
    
    /// <summary>
    /// 获取考试科目评语列表
    /// </summary>
    /// <returns></returns>
    
    public static String getExamSubEvaluate()
    {
    	return webService + "/examService/searchSubjectEvaluate.se";
    }
    
    /// <summary>
    /// 获取成绩
    /// </summary>
    /// <returns></returns> 
    
    public static String getStudentScore()
    {
    	// Returns the same URL as searchStudentScore.
    	return webService + "/examService/searchStudentScore.se";
    }
    
    /// <summary>
    /// 获取班级评语
    /// </summary>
    /// <returns></returns>
    public static String getClassEvaluate()
    {
    	return webService + "/examService/searchClassEvaluate.se";
    }
    
    /// <summary>
    /// 老师个人评语
    /// </summary>
    /// <returns></returns>
    public static String getEvaluate()
    {
    	// Returns the same URL as searchStudentEvaluate.
    	return webService + "/examService/searchStudentEvaluate.se";
    }
    
    /// <summary>
    /// 老师替换小孩的成绩
    /// </summary>
    /// <returns></returns>
    public static String replaceScore()
    {
    	return webService + "/examService/loggingStudentScore.se";
    }
    
    /// <summary>
    /// 老师获得考试列表
    /// </summary>
    /// <returns></returns>
    public static String teacherQueryScoreList()
    {
    	return webService + "/examService/teacherQueryScoreList.se";
    }
    /// <summary>
    /// 老师获得考试列表
    /// </summary>
    /// <returns></returns>
    public static String teacherQueryStuExamInfoList()
    {
    	return webService + "/examService/teacherQueryStuExamInfoList.se";
    }
    /// <summary>
    /// 查询个人考试成绩
    /// </summary>
    /// <returns></returns>
    public static String searchStudentScore()
    {
    	return webService + "/examService/searchStudentScore.se";
    }
    /// <summary>
    /// 老师写评语
    /// </summary>
    /// <returns></returns>
    public static String writeStudentEvaluate()
    {
    	return webService + "/examService/writeStudentEvaluate.se";
    }
    /// <summary>
    /// 查看老师评语
    /// </summary>
    /// <returns></returns>
    public static String searchStudentEvaluate()
    {
    	return webService + "/examService/searchStudentEvaluate.se";
    }
    /// <summary>
    /// 获取试卷参考答案
    /// </summary>
    /// <returns></returns>
    public static String queryPaperByIDOrgType()
    {
    	return webService + "/examService/queryPaperByIDOrgType.se";
    }
    /// <summary>
    /// 查询试卷是否被使用
    /// </summary>
    /// <returns></returns>
    public static String queryPaperUsedByOtherExamSub()
    {
    	return webService + "/paperManage/queryPaperUsedByOtherExamSub.se";
    }
    /// <summary>
    /// 更新试卷
    /// </summary>
    /// <returns></returns>
    public static String updateUploadPaper()
    {
    	return webService + "/paperManage/updateUploadPaper.se";
    }
    /// <summary>
    /// 上传试卷
    /// </summary>
    /// <returns></returns>
    public static String uploadPaper()
    {
    	return webService + "/paperManage/uploadPaper.se";
    }
    /// <summary>
    /// 查询考试
    /// </summary>
    /// <returns></returns>
    public static String manaExamPaper()
    {
    	return webService + "/examService/manaExamPaper.se";
    }
    /// <summary>
    /// 数据分析页面中的折线图数据
    /// </summary>
    /// <returns></returns>
    public static String subjectScoreChangeStat()
    {
    	return webService + "/statistics/subjectScoreChangeStat.se";
    }
    /// <summary>
    /// 获取答案图片集合
    /// </summary>
    /// <returns></returns>
    public static String queryTestAnswerImages()
    {
    	return webService + "/examService/queryTestAnswerImages.se";
    }
    /// <summary>
    /// 学生上传考试答案图片
    /// </summary>
    /// <returns></returns>
    public static String uploadTestAnswerImageUrl()
    {
    	return webService + "/examService/uploadTestAnswerImageUrl.se";
    }
    /// <summary>
    /// 获取孩子考试科目
    /// </summary>
    /// <returns></returns>
    public static String getStudentExamSub()
    {
    	return webService + "/examService/getStudentExamSub.se";
    }
    /// <summary>
    /// 获取考试科目列表
    /// </summary>
    /// <returns></returns>
    public static String getClassExamSubjectList()
    {
    	// Built on apollo, the base used for every /BaseInfo/ lookup.
    	return apollo + "/BaseInfo/loadSubjectByGrade.se";
    }
    /// <summary>
    /// 读私信
    /// </summary>
    /// <returns></returns>
    public static String readPrivateMessage()
    {
    	return webService + "/inbox/readMessage.se";
    }


    //精选试卷相关接口
    public static String queryPastExamPaperList(){
    	return businessUrl + "/m/pastexampaper/queryPastExamPaperList.se";
    }
    public static String queryPastExamPaperQuestionList(){
    	return businessUrl + "/m/pastexampaper/queryPastExamPaperQuestionList.se";
    }
    public static String queryPastExamPaperQuestionInfo(){
    	return businessUrl + "/m/pastexampaper/queryPastExamPaperQuestionInfo.se";
    }
    
    public static String homeworktype(){
    	// Uses the same path as getTypeByHomeworkID.
    	return businessUrl + "m/homework/getTypeByHomeworkID.se";
    }
    
    /**
     * 查询考试试卷
     * @return
     */
    
    public static String queryExamByIdByStudent(){
    	return webService + "/examService/queryExamByIdByStudent.se";
    }
    
    
    /**
	 *新增老师作业接口
	 */
	public static String  addNewHomeWork(){
		return businessUrl + "/m/homeworknew/addHomeWork.se";
	}
	
	/**
	 *老师作业列表接口
	 */
	public static String  loadHomeworkTeacher(){
		return businessUrl + "m/homeworknew/loadHomeworkTeacher.se";
	}   
	/**
	 *老师端获取作业详情-班级作业完成情况接口
	 */
	public static String  loadHomeworkTeaClass(){
		return businessUrl + "m/homeworknew/loadHomeworkTeaClass.se";
	}
	   
	/**
	 *老师端获取作业详情-班级学生作业完成情况接口
	 */
	public static String  getStudentAnswerList(){
		return businessUrl + "m/homeworknew/getStudentAnswerList.se";
	}
	 
	/**
	 *老师端获取作业详情
	 */
	public static String  getHomeworkTeaInfo(){
		return businessUrl + "m/homeworknew/getHomeworkTeaInfo.se";
	}
	
	/**
	 * 知识点查询接口
	 * @return
	 */
	public static String  chapterSearch(){
		// Also on apollo, under /ChapterinfoImpl/ rather than /BaseInfo/.
		return apollo+"/ChapterinfoImpl/chapterSearch.se";
	}
	
	/**
	 * 分发作业，Json格式的参数通过http post发送
	 */
	public static String  distributeHomework(){
		return businessUrl + "/m/homeworknew/distributeHomework.se";
	}
	
	public static String  distributeHomework2(){
		// Version 2 of distributeHomework, under /m/homeworknew/v2/.
		return businessUrl + "m/homeworknew/v2/distributeHomework.se";
	}
	
	public static String  getHomeworkQuestions(){
		return businessUrl + "m/homeworknew/getHomeworkQuestions.se";
	}
	
	public static String  loadUserClassNoSendHomework (){
		return businessUrl + "m/loadUserClassNoSendHomework.se";
	}
	
	public static String  loadStudentHomeworkInfo(){
		return businessUrl  + "m/homeworknew/queryHomeworkInfoByIDOrgType.se";
	}
	
	public static String  loadStudentHomeworkInfoZ(){
		// Uses the same path as searchHomeworkByID.
		return businessUrl + "m/homeworknew/getHomeworkInfo.se";
	}
	
	
	/**
	 * 获取成绩等位班级平均分统计
	 */
	public static String  scoreCompareStatExam(){
		return businessUrl + "m/examstat/scoreCompareStatExam.se";
	}
	
	/**
	 * 加载不同等级的百分比 组件 三率 基于考试 提分比率比较 
	 */
	public static String  probCompareStatExam(){
		return businessUrl + "m/examstat/probCompareStatExam.se";
	}
	
	
	/**
	 * 加载不同等级的百分比 组件  三率 提分比率趋势 
	 */
	  public static String   probChangeCurveSchool(){
		  // Returns the same URL as LoadGradeSanlvBySchool.
		  return businessUrl +  "m/examstat/probChangeCurveSchool.se";
	  }
    /**
	  *老师 班级 问题
	  */
	 
	 public static String loadMyQuestion(){
		   return businessUrl + "/m/question/loadMyQuestion.se"; 
	 }
	 
	 
	 /**
	 * 作业 添加作业接口
	 * @return
	 */
	 public static String addQuestions(){
		return businessUrl + "m/question/add.se";   
	 } 
	
	 
	 
	 /**
	 * 老师 学生举报 举报作业和申诉作业
	 * @return
	 */
     public static String reportAndComplaints(){
		return businessUrl + "/m/question/reportAndComplaints.se";
	 }
     
     /**
 	 * 老师 班级 问题 采用回复的问题
 	 * @return
 	 */
      public static String useAnswer(){
		return businessUrl + "m/question/useAnswer.se";
	 }
	 
	 
	 
	 
	 
	 /**
	 * 分配作业
	 * @return
	 */
	public static String  loadUserClassNoSendHomework2(){
		// Despite the name it shares with loadUserClassNoSendHomework, this points to
		// getDistributeClassInfo under /m/homeworknew/.
		return businessUrl + "/m/homeworknew/getDistributeClassInfo.se";
	}
	 
	 /**
	 * 学校通告给个别班级接口
	 * @return
	 */
	public static String  sendNoticeSomePeople(){
		return businessUrl + "m/notice/sendNoticeSomePeople.se";
	}
	 
	 /**
	 * 学校获取指定班级学生信息接口
	 * @return
	 */
	public static String  loadClassStudent(){
		return businessUrl + "m/loadClassStudent.se";
	}
	 
	 /**
	 * 根据学科获取教材版本
	 * @return
	 */
	public static String  loadVersionBySub(){
		return apollo + "/BaseInfo/loadVersionBySub.se";
	}
	 
	 /**
	 * 题目查重
	 * @return
	 */
	public static String  sameQuestion(){
		return businessUrl + "m/question/sameQuestion.se";
	}
	 
	 
	 
	 /**
	 * 作业消息中 获取作业的类型
	 * @return
	 */
	public static String  getTypeByHomeworkID(){
		return businessUrl + "m/homeworknew/getTypeByHomeworkID.se";
	}
	 
	 /**
	 * 问题查询昨日的情况
	 * @return 
	 */
	public static String  userYesterdayQuestionResultStat(){
		return businessUrl + "m/question/userYesterdayQuestionResultStat.se";
	}
	 
	 /**
	 * 问题查询总体情况
	 * @return
	 */
	public static String  userQuestionResultStat(){
		return businessUrl + "m/question/userQuestionResultStat.se";
	}
	 
	 /**
	 * 客观题 综合 获取学生 答题答题情况
	 * @return
	 */
	public static String  getHomeworkAnswerList(){
		return businessUrl + "/m/homeworknew/getHomeworkAnswerList.se";
	}
	 
	 /**
	 * 客观 批改 接口
	 * @return
	 */
	public static String  LoadKHomeWork(){
		// The objective and comprehensive marking lists differ only in the Obj and Res parts of
		// their endpoint names.
		return businessUrl + "/m/homeworknew/queryHomeworkObjQuestionAnswerList.se";
	}
	 
	 /**
	 * 综合 批改 接口
	 * @return
	 */
	public static String  LoadZHomeWork(){
		return businessUrl + "/m/homeworknew/queryHomeworkResQuestionAnswerList.se";
	}
	 
	 /**
	 * 批改单个学生的作业  相对于 基本信息批改 接口
	 * @return
	 */
	public static String  correctHomeWork(){
		return businessUrl + "/m/homeworknew/checkHomeworkAnswer.se";
	}
	 
	 /**
	 * 所有的作业都批改完成 --应该就是老师批改完，点击提交按钮所触发的事件
	 * 在批改完作业之后 上传
	 * @return
	 */
	public static String  checkHomeworkAnswerOver(){
		return businessUrl + "m/homeworknew/checkHomeworkAnswerOver.se";
	}
	
	/**
	 * 昨日 我的成绩情况统计 
	 * @return
	 */
	public static String  creditsYesterdayStat(){
		return businessUrl + "m/creditsinfo/creditsYesterdayStat.se";
	}
	/**
	 * 总 我的成绩情况统计
	 * @return
	 */
	public static String  creditsTotalStat(){
		return businessUrl + "m/creditsinfo/creditsTotalStat.se";
	}
	
	
	/**
	 * 同学圈加强接口  根据题目id获取题目基本信息
	 * @return
	 */
	public static String  queryQuesInfoForAnswerBase(){
		return businessUrl + "m/homeworknew/queryQuesInfoForAnswerBase.se";
	}
	
	
	/**
	 * 同学圈加强接口  根据题目id获取题目详情信息
	 * @return
	 */
	public static String  queryQuesInfoDetail(){
		return businessUrl + "m/homeworknew/queryQuesInfoDetail.se";
	}
	
	/**
	 * 获取作业资料接口(非客观题)
	 * @return
	 */
	public static String  queryHomeworkResouce(){
		return businessUrl + "m/homeworknew/queryHomeworkResouce.se";
	}
	
	/**
	 * 客观题写评语
	 * @return
	 */
	public static String  homeworkFeedback(){
		return businessUrl + "m/homeworknew/homeworkFeedback.se";
	}
	
	/**
	 * 做作业上传接口(非客观题)
	 * @return
	 */
	public static String  uploadHomeworkAnswerQuestionNew(){
		return businessUrl + "/m/homeworknew/uploadHomeworkAnswerQuestion.se";
	}
	
	/**
	 * 查看批改后的作业图片
	 * @return
	 */
	public static String  checkPaperHomewokAnsewer(){
		return businessUrl + "m/homeworknew/checkPaperHomewokAnsewer.se";
	}
	
	/**
	 * 手机登录时 更新Token信息 post ,参数：PsdToken
	 * @return
	 */
	public static String  updateTokenInfo(){
		return "http://" + host() + ":7098/mPsd/" + "/m/updateTokenInfo.se";
	}
	
	
	/**
	 * 获取作业讨论平台详情
	 * @return
	 */
	public static String  getHomeworkPlatformDelailInfo(){
		return businessUrl + "m/homeworknew/getHomeworkPlatformDelailInfo.se";
	}
	
	/**
	 * 收藏作业讨论平台
	 * param  PsdToken+json 0->暂时不收藏；1->收藏
		eg: {"id":"111111","iscollection":"1"}

	 * @return
	 */
	public static String  collectHomewokPlatform(){
		return businessUrl + "m/homeworknew/collectHomewokPlatform.se";
	}
	
	
	/**
	 * 课标答疑 基本信息接口
	 * @return
	 */
	public static String  loadAnswerCradDetail(){
		return businessUrl + "m/homeworknew/queryQuesInfoHwkPlatformBase.se";
	}
	

	/**
	 * 课标答疑 详细信息接口
	 * @return
	 */
	public static String  queryQuesInfoHwkPlatformDetail(){
		return businessUrl + "m/homeworknew/queryQuesInfoHwkPlatformDetail.se";
	}
	
	
	
	/**
	 * 安卓删除token信息
	 * @return
	 */
	public static String  deleteDeviceTokenInfo(){
		return "http://" + host() + ":7098/mPsd" + "/m/deleteDeviceTokenInfo.se";
	}
	
	
	
	/**
	 * 老师端所有作业获取作业基本信息
	 * @return
	 */
	public static String  queryQuesInfoHwkTeaBase(){
		return businessUrl + "m/homeworknew/queryQuesInfoHwkTeaBase.se";
	}
	
	/**
	 * 老师端所有作业获取作业详细信息
	 * @return
	 */
	public static String  queryQuesInfoHwkTeaDetail(){
		return businessUrl + "m/homeworknew/queryQuesInfoHwkTeaDetail.se";
	}
	
	
	/**
	 * 获取未按时上传名单
	 * @return
	 */
	public static String  getNoOnTimeUpload(){
		// The /m/homeworkstat/ statistics endpoints that follow all hang off businessUrl.
		return businessUrl + "m/homeworkstat/getNoOnTimeUpload.se";
	}
	
	/**
	 * 获得同级班级等位情况分布 <br />
	    return { code:result,msg:"my msg",data:[{classid:"",classname:"",num:"",arys:""}]
	 * @return
	 */
	public static String  getHwkLevelDistribute(){
		return businessUrl + "m/homeworkstat/getHwkLevelDistribute.se";
	}
	
	/**
	 * 获取作业本班所有答对和应答人数 <br />
	    return { code:result,msg:"my msg",data:[{"rights":":","yings":""}]
	 * @return
	 */
	public static String  getHwkQueRightRank(){
		return businessUrl + "m/homeworkstat/getHwkQueRightRank.se";
	}
	
	/**
	 * 获取作业本班所有题目的正确率<br />
	    return { code:result,msg:"my msg",data:[{quid:,name:"",num:"",ary:"",flag:""}]
	 * @return
	 */
	public static String  getHwkEveryQueAccuracy(){
		return businessUrl + "m/homeworkstat/getHwkEveryQueAccuracy.se";
	}
	
	/**
	 * 作业等位正确率对比接口 <br />
	      return { code:result,msg:"my msg",data:[{level:"",num:"",ary:""}]
	 * @return
	 */
	public static String  getHwkLevelAccuracy(){
		return businessUrl + "m/homeworkstat/getHwkLevelAccuracy.se";
	}
	
	/**
	 * 获取各个圈子的数目统计<br />
	      return { code:result,msg:"my msg",data:[{"xiaoyuan":"",banji:"","faxian":"","dongtai":""}]
	 * @return
	 */
	public static String  topicTypeCnum(){
		// The URL is built once, so the logged string and the returned string are identical.
		String  result =  businessUrl + "m/topic/topicTypeCnum.se";
		Log.d("aaaa",result);
		return result;
	}
	
	/**
	 * 同学圈加强接口  根据题目id获取题目基本信息
	 * @return
	 */
	public static String  queryQuesInfoForAnswerBaseNew(){
		// The pushQuestion variants mirror queryQuesInfoForAnswerBase and queryQuesInfoDetail,
		// which are under /m/homeworknew/.
		return businessUrl + "m/pushQuestion/queryQuesInfoForAnswerBase.se";
	}
	/**
	 * 同学圈加强接口  根据题目id获取题目详情信息
	 * @return
	 */
	public static String  queryQuesInfoDetailNew() {
		return businessUrl + "m/pushQuestion/queryQuesInfoDetail.se";
	}

	
	/**
	 * 同学圈 回复一个问题
	 * @return
	 */

	public static String answerQuestionTeamNew() {
		return businessUrl + "m/pushQuestion/answerQuestionTeam.se";
	}
	
	/**
	 * 获取讨论帖列表
	 * @return
	 */
	public static String queryTopicList(){
		// The discussion-topic endpoints share the /m/topic/ directory on businessUrl.
		return businessUrl + "m/topic/queryTopicList.se"; 
	}
	
	/**
	 * 做讨论贴
	 * @return
	 */
	public static String publishTopic(){
		return businessUrl + "m/topic/publishTopic.se"; 
	}
	
	/**
	 * token+{"id":"4795b0736ad6480283303d2732a5f478":"zan":"1"}
	 * 讨论贴赞
	 * @return
	 */
	public static String goodTopic(){
		return businessUrl + "m/topic/goodTopic.se"; 
	}
	
	/**
	 * 班级时光
	 * @return
	 */
	public static String queryClassTimeEvent(){
		return businessUrl + "m/classinfo/queryClassTimeEvent.se"; 
	}
	
	
	
	/**
	 * 查询讨论帖详情
	 * @return
	 */
	public static String queryTopicDetail(){
		return businessUrl + "m/topic/queryTopicDetail.se"; 
	}
	
	
	/**
	 * 查询帖子评论列表
	 * @return
	 */
	public static String queryTopicReply(){
		return businessUrl + "m/topic/queryTopicReply.se"; 
	}
	
	/**
	 * 删除讨论贴
	 * @return
	 */
	public static String deleteTopic(){
		return businessUrl + "m/topic/deleteTopic.se"; 
	}
	
	
	/**
	 * 修改讨论贴
	 * @return
	 */
	public static String modifyTopic(){
		return businessUrl + "m/topic/modifyTopic.se"; 
	}
	
	/**
	 * 添加讨论贴的评论
	 * @return
	 */
	public static String addTopicReply(){
		return businessUrl + "m/topic/addTopicReply.se"; 
	}
	
	/**
	 * 添加评论的评论
	 * @return
	 */
	public static String addReplyReply(){
		return businessUrl + "m/topic/addReplyReply.se"; 
	}
	
	/**
	 * 获取学校联系人列表
	 * @return
	 */
	public static String querySchoolContactsList(){
		return businessUrl + "m/contactsinfo/querySchoolContactsList.se"; 
	}
	
	/**
	 * 获取班级联系人列表
	 * @return
	 */
	public static String queryClassContactList(){
		return businessUrl + "m/contactsinfo/queryClassContactList.se"; 
	}
	
	/**
	 * 获取老师联系人列表
	 * @return
	 */
	public static String queryTeaGroupContactsList(){
		return businessUrl + "m/contactsinfo/queryTeaGroupContactsList.se"; 
	}
	
	
	/**
	 * 添加好友
	 * @return
	 */
	public static String applyFriend(){
		return businessUrl + "m/friendmana/applyFriend.se"; 
	}
	
	
	/**
	 * 查询申请好友列表
	 * @return
	 */
	public static String queryApply(){
		return businessUrl + "m/friendmana/queryApply.se"; 
	}
	
	
	/**
	 * 回复好友申请
	 * @return
	 */
	public static String replyApply(){
		return businessUrl + "m/friendmana/replyApply.se"; 
	}
	
	
	/**
	 * 获取好友列表
	 * @return
	 */
	public static String queryFriend(){
		return businessUrl + "m/friendmana/queryFriend.se"; 
	}
	
	/**
	 * 修改密码
	 * @return
	 */
	public static String updatePaw(){
		return businessUrl + "m/userinfomodify/updatePaw.se"; 
	}
	
	
	
	/**
	 * 获取认证图片
	 * @return
	 */
	public static String getCorrectCode(){
		// The device id is read from Token at call time and appended as the devtoken query value
		// as given, so each device asks for its own code image.
		return businessUrl +"/m/code/get.d?devtoken="+ Token.getDeviceId();
	}
	
	/**
	 * 验证认证图片
	 * @return
	 */
	public static String isCorrectCode(){
		// Uses the .d suffix, as getCorrectCode and the SMS password-reset endpoints do.
		return businessUrl + "m/code/ckCode.d"; 
	}
	
	/**
	 * 讨论贴的阅读与采花
	 * @return
	 */
	public static String updateTopicReadNum(){
		return businessUrl+ "m/topic/updateTopicReadNum.se";
	}
	
	/**
	 * 新版本热题直播 ViewModel:{id:"id",token:"token",type:"系统消息ID"} 
	 * @return
	 */
	public static String readMessage(){
		// Returns the same URL as markReadMessage.
		return businessUrl+ "m/messageBox/readMessage.se";
	}
	
	/**
	 * 发送找回密码短信
	 * @return
	 */
	public static String sendRetrievePawSms(){
		return businessUrl+ "m/userinfomodify/sendRetrievePawSms.d";
	}
	
	/**
	 * 根据短信修改密码
	 * @return
	 */
	public static String updatePawBySms(){
		return businessUrl+ "m/userinfomodify/updatePawBySms.d";
	}
	
	/**
	 * 获取知识拓展课列表
	 * @return
	 */
	public static String getCourseList(){
		return businessUrl + "m/kehaicource/getCourseList.se";
	}
	
	public static String getmemsize(){
		return nepService + "/collegeStuMsg/getTopicSum.e";
	}
	
	/**
	 * 用户UI上课请求
	 * @return
	 */
	public static String toPtCourseDetail(){
		// Ends with "?", so the caller appends query parameters directly; the path also starts
		// without a slash after nepService.
		return nepService + "m/ptCourse/toPtCourseDetail.htm?";
	}
	
	/**
	 * 寇可考试   考试列表
	 * @return
	 */
	public static String cocogetExamList(){
		return businessUrl + "m/examReport/getExamList.se";
	}
	
	/**
	 * 获取学校指定年级列表
	 * @return
	 */
	public static String getSchoolGrade(){
		return businessUrl + "m/schoolInfo/getSchoolGrade.se";
	}
	/**
	 * 获取学年列表
	 * @return
	 */
	public static String getSchoolYear(){
		return businessUrl + "m/schoolInfo/getSchoolYear.se";
	}
	
	/**
	 * 获取考试类型列表
	 * @return
	 */
	public static String getSchoolExamType(){
		// Served from apollo's /BaseInfo/ rather than from the school endpoints on businessUrl.
		return apollo + "/BaseInfo/loadData.se";
	}
	
	/**
	 * 获取学校班级，科目，考试以及考试成绩
	 * @return
	 */
	public static String getSchoolExamClassSubList(){
		return businessUrl + "m/examnew/getSchoolExamClassSubList.se";
	}
	
	/**
	 * 成绩单 报表接口 
	 * @return
	 */
	public static String getExamReportBase(){
		return businessUrl + "m/examReport/getExamReportBase.se";
	}
	
	/**
	 * 二维码统计
	 * @return
	 */
	public static String getH5Url(){
		// Joins mobileStatistic with a path that has no leading slash and no file extension,
		// unlike the other builders.
		return mobileStatistic +"mobiles/statistics/index";
	}
}
