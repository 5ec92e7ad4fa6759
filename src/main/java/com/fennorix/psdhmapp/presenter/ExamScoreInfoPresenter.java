/*
 * Loads exam lists, per-student scores and chart data for grades and classes. Each method posts a
 * request built from ResBox.createRequest() plus Token values, then maps the reply's list of
 * string maps into entity objects for the shared view. The list loaders keep parsed data in a
 * handler field and call fillData from onFinish, so an unsuccessful reply yields fillData(null).
 * The chart loaders call fillData only inside a successful onResponse. Chart scores are parsed as
 * floats and truncated to int, and rate values are scaled by 100 first.
 */
package com.fennorix.psdhmapp.presenter;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ClassChart;
import com.fennorix.psdhmapp.entity.ExamInfo;
import com.fennorix.psdhmapp.entity.ExamScoreInfo;
import com.fennorix.psdhmapp.entity.Score;
import com.fennorix.psdhmapp.entity.ScoreChart;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamScoreInfoPresenter extends BasePresenter {
	/**
	 * This is a raw ISimpleListView, so every method may pass lists of different entity types to
	 * the same view.
	 */
	private ISimpleListView view = null;

	public ExamScoreInfoPresenter(ISimpleListView view) {
		super(view);
		this.view = view;
	}
	 
	/**
	 * 加载个人的考试列表以及成绩
	 * 
	 * @param currPage
	 */
	public void loadUserExamList(int currPage) {
		// Requests one page of the main user's own exams. The userId comes from getMainUserId, not
		// from getUserId as in the chart loaders.
		RequestParams params = ResBox.createRequest();
		params.put("userId", Token.getMainUserId());
		params.put("page", currPage);
		Log.d("aaaa", ResBox.examList()+ "?userId=" + Token.getMainUserId()+ "&page=" + currPage);
		// Unlike the other methods here, this passes view into the FastHttpResponseHandler
		// constructor.
		BusinessClient.post(ResBox.examList(), params,
				new FastHttpResponseHandler(view) {
					// Null until a successful reply is parsed, so onFinish passes null to fillData
					// after an unsuccessful one.
					private List<ExamInfo> data = null;
					@Override
					public void onResponse(Response response) {
						if (!response.isSucceed()) {
							view.showToastMessage("加载数据失败");
						} else {
							// Each examList entry becomes one ExamInfo, with its fields passed
							// through Util.toString before being set.
							List<Map<String, String>> mlist = response.getListData("examList");
							data = new ArrayList<ExamInfo>(mlist.size());
							for (Map<String, String> currMap : mlist) {
								ExamInfo examInfo = new ExamInfo();
								examInfo.setExamSubID(Util.toString(currMap.get("examSubID")));
								examInfo.setExamID(Util.toString(currMap.get("examID")));
								// The display name joins exam and subject, e.g. examName Midterm
								// and subjectName Math give "Midterm [Math]".
								examInfo.setExamName(Util.toString(currMap.get("examName")) +" ["+Util.toString(currMap.get("subjectName"))+"]");
								examInfo.setPersonalScore(Util.toString(currMap.get("personalScore")));
								examInfo.setSchoolYear(Util.toString(currMap.get("schoolYear")));
								examInfo.setSemester(Util.toString(currMap.get("semester")));
								examInfo.setCreatTime(Util.toString(currMap.get("creatTime")));
								data.add(examInfo);
							}
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
						view.fillData(data);
					}
				});
	}
	
	/**
	 * 加载考试的所有学生的成绩
	 * @param examSubID
	 */
	public void loadExamAllStuScore(String examSubID){
		// Lists every student's score for one exam subject, sending the current user ID and token
		// JSON along with examSubID.
		RequestParams params=ResBox.createRequest();
		params.put("examSubID", examSubID);
		params.put("userId", Token.getUserId());
		params.put("token", Token.getTokenJson());
		BusinessClient.post(ResBox.getScoreByExamSubject(), params, new FastHttpResponseHandler(){
			// Stays null when the reply is unsuccessful, and onFinish passes that null on.
			private List<Score> data=null;
			@Override
			public void onResponse(Response response) {
				  if (!response.isSucceed()) {
					  view.showToastMessage("加载数据失败！");
				} else {
						// Each entry's userID, trueName and personalScore fill the Score's user
						// ID, user name and score.
						List<Map<String, String>> rList = response.getListData("studensScoreList");
						data=new ArrayList<Score>(rList.size());
						for(Map<String,String> map:rList){
							Score score=new Score();
							score.setUserId(Util.toString(map.get("userID")));
							score.setUserName(Util.toString(map.get("trueName")));
							score.setScore(Util.toString(map.get("personalScore")));
							data.add(score);
						}
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				view.fillData(data);
			}
			
		});
	}
	
	/**
	 * 加载该学科的考试列表和成绩
	 * @param subjectId（学科ID）
	 * @param page（页码）
	 */
	public void loadExamListBySubject(String subjectId,int page){
		// Pages through the main user's exams for one subject. Only name, personal score and
		// examSubID are mapped, so other ExamInfo fields stay unset.
		RequestParams params=ResBox.createRequest();
		params.put("subjectId", subjectId);
		params.put("page", page);
		params.put("userId", Token.getMainUserId());
		params.put("token", Token.getTokenJson());
		BusinessClient.post(ResBox.examBySubjectList(), params, new FastHttpResponseHandler(){
			private List<ExamInfo> data=null;
			@Override
			public void onResponse(Response response) {
				 if (!response.isSucceed()) {
					 view.showToastMessage("加载数据失败:"+response.getResCode());
				} else {
						// Reads the same examList key as loadUserExamList but maps fewer fields.
						List<Map<String, String>> mlist = response.getListData("examList");
						data = new ArrayList<ExamInfo>(mlist.size());
						for (Map<String, String> currMap : mlist) {
							ExamInfo examInfo = new ExamInfo();
							examInfo.setExamName(Util.toString(currMap.get("examName")));
							examInfo.setPersonalScore(Util.toString(currMap.get("personalScore")));
							examInfo.setExamSubID(Util.toString(currMap.get("examSubID")));
							data.add(examInfo);
						}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				view.fillData(data);
			}
		});
		
	}
	/**
	 * Fetches grade-level score chart points for the user's school, filtered by grade and score
	 * type. It fills the view only on a successful reply.
	 */
	public void loadGradeScore(int gradeid,int scoretype) {
		RequestParams params=ResBox.createRequest();
		params.put("userId", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("grade", gradeid);
		params.put("type", scoretype);
		params.put("token", Token.getTokenJson());
		Log.d("load", ResBox.loadGradeScoreBySchool()+"?userId=" + Token.getUserId()+"&schoolID=" + Token.getSchoolID()+"&grade=" + gradeid + "&type=" + scoretype);
		BusinessClient.post(ResBox.loadGradeScoreBySchool(),params,new FastHttpResponseHandler() {
			@Override
			public void onResponse(Response response) {
				if (!response.isSucceed()) {
					view.showToastMessage("加载数据失败"+response.getResCode());
				} else {
					// Each entry supplies year, score, label and examId. Values other than score
					// are set raw.
					List<Map<String, String>> data = response.getListData("list");
					List<ScoreChart> Scores = new ArrayList<ScoreChart>();
					for (Map<String, String> map : data) {
						ScoreChart Scorechart = new ScoreChart();
						Scorechart.setYear(map.get("year"));
						// The score string must be present and numeric. Float.valueOf throws
						// NullPointerException on null and NumberFormatException on other text,
						// and a value like "92.8" is truncated to 92.
						Scorechart.setScore(Float.valueOf(map.get("score")).intValue());
						Scorechart.setLable(map.get("label"));
						Scorechart.setExamId(map.get("examId"));
						Scores.add(Scorechart);
					}
					view.fillData(Scores);
				}
			}
		});
	}

	
	/**
	 * Loads per-class scores for one exam in a grade. Unlike the chart loaders it sends no user,
	 * school or token values.
	 */
	public void loadExamScoreClass(String gradeid, String Examid, int type) {
		RequestParams params=ResBox.createRequest();
		params.put("gradeId", gradeid);
		// The exam ID travels under the key axemId.
		params.put("axemId", Examid);
		params.put("type", type);
		BusinessClient.post(ResBox.loadExamScoreInfo(),
				params, 
				new FastHttpResponseHandler(){
					
					@Override
					public void onResponse(Response response) {
						if(!response.isSucceed()){
							view.showToastMessage("加载数据失败"+response.getResCode());
						}else {
							List<Map<String, String>> data=response.getListData("list");
							// An empty list shows a toast instead of calling fillData.
							if(Util.isEmpty(data)){
								view.showToastMessage("你所在的年级没有成绩");
							}else {
								List<ExamScoreInfo> exams    	 = new ArrayList<ExamScoreInfo>(data.size());
								for (Map<String, String> map: data) {
									ExamScoreInfo examinfo=new ExamScoreInfo();
									// Parsed as a float and truncated, so a decimal score such as
									// "87.5" becomes 87.
									examinfo.setScore(Float.valueOf(map.get("score")).intValue());
									examinfo.setClassId(map.get("classId"));
									examinfo.setClassName(map.get("className"));
									exams.add(examinfo);
								}
								view.fillData(exams);
							}
							
						}
					}
				});
	}
	/**
	 * 班级成绩
	 * @param classid
	 * @param scoretype
	 */
	public void loadClassScore(int classid,int scoretype){
		// Same shape as loadGradeScore, but keyed by classID and producing ClassChart points.
		RequestParams params = ResBox.createRequest();
		params.put("userId", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("classID", classid);
		params.put("type", scoretype);
		params.put("token", Token.getTokenJson());
		Log.d("load", ResBox.loadClassScoreBySchool()+"?userId=" + Token.getUserId()+"&schoolID=" + Token.getSchoolID()+"&classID=" + classid + "&type=" + scoretype);
		BusinessClient.post(ResBox.loadClassScoreBySchool(),
												params,
												new FastHttpResponseHandler() {
		@Override
		public void onResponse(Response response) {
			if (!response.isSucceed()) {
				view.showToastMessage("加载数据失败"+response.getResCode());
			}else{
				// Unlike loadExamScoreClass, an empty list is not special-cased and still reaches
				// fillData as an empty list.
				List<Map<String,String>> data = response.getListData("list");
				List<ClassChart> classes = new ArrayList<ClassChart>(data.size());
					for(Map<String,String> map :data){
						ClassChart cla=new ClassChart();
						cla.setYear(map.get("year"));
						// Score strings are truncated the same way, e.g. "78.9" gives 78.
						cla.setScore(Float.valueOf(map.get("score")).intValue());
						cla.setLable(map.get("label"));
						cla.setExamId(map.get("examId"));
						classes.add(cla);
					}
					view.fillData(classes);
				}
		}
	});
	}
	/**
	 * 加载三率
	 * @param classid
	 * @param scoretype
	 */
	public void loadClassSanlv(int classid,int scoretype){
		// Loads a class's rate series for the given score type. Each point comes from statRate
		// rather than score.
		RequestParams params = ResBox.createRequest();
		params.put("userId", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("classID", classid);
		params.put("type", scoretype);
		params.put("token", Token.getTokenJson());
		Log.d("load", ResBox.LoadClassSanlvBySchool()+"?userId=" + Token.getUserId()+"&schoolID=" + Token.getSchoolID()+"&classID=" + classid + "&type=" + scoretype);
		BusinessClient.post(ResBox.LoadClassSanlvBySchool(),
												params,
												new FastHttpResponseHandler() {
		@Override
		public void onResponse(Response response) {
			if (!response.isSucceed()) {
				view.showToastMessage("加载数据失败"+response.getResCode());
			}else {
				List<Map<String,String>> data = response.getListData("list");
				List<ClassChart> classCharts=new ArrayList<ClassChart>();
				for(Map<String,String> map : data){
					ClassChart classChart= new ClassChart();
					classChart.setYear(map.get("year"));
					// statRate is a fraction scaled to a whole percentage and truncated, e.g.
					// "0.5" gives 50 and "0.857" gives 85.
					classChart.setScore((int)(Float.valueOf(map.get("statRate"))*100));
					classChart.setLable(map.get("label"));
					classChart.setExamId(map.get("examId"));
					classCharts.add(classChart);
				}
				view.fillData(classCharts);
			}
		}
	});
	}
	/**
	 * 加载年级的三率
	 * @param gradeid
	 * @param scoretype
	 */
	public void loadGradeSanlv(int gradeid,int scoretype){
		// Grade-level counterpart of loadClassSanlv, using the same statRate scaling but keyed by
		// grade and producing ScoreChart points.
		RequestParams params = ResBox.createRequest();
		params.put("userId", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("grade",gradeid);
		params.put("type", scoretype);
		params.put("token", Token.getTokenJson());
		Log.d("load", ResBox.LoadGradeSanlvBySchool()+"?userId=" + Token.getUserId()+"&schoolID=" + Token.getSchoolID()+"&grade=" + gradeid + "&type=" + scoretype);
		BusinessClient.post(ResBox.LoadGradeSanlvBySchool(),
												params,
												new FastHttpResponseHandler() {
			@Override
			public void onResponse(Response response) {
				if (!response.isSucceed()) {
					view.showToastMessage("加载数据失败"+response.getResCode());
				} else {
					List<Map<String, String>> data= response.getListData("list");
					List<ScoreChart> Scores=new ArrayList<ScoreChart>();
					// As in loadClassSanlv there is no empty check, so an empty list reaches
					// fillData empty.
					for (Map<String, String> map: data) {
						ScoreChart Scorechart = new ScoreChart();
						Scorechart.setYear(map.get("year"));
						// For example, "0.75" becomes a ScoreChart score of 75.
						Scorechart.setScore((int)(Float.valueOf(map.get("statRate"))*100));
						Scorechart.setLable(map.get("label"));
						Scorechart.setExamId(map.get("examId"));
						Scores.add(Scorechart);
					}
					view.fillData(Scores);
				}
			}
		});
	}
}
