/*
 * Opens PersonalValuationActivity with an exam id in the content extra and checks the evaluation
 * loaded for the student the login session names. Exam 7004 has an evaluation, which fills the
 * text; exam 7001 has none, which shows a failure toast ending in a code and leaves the text
 * empty.
 */
package com.fennorix.psdhmapp.busFront.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonalValuationActivityTest extends AppTestCase {

	/**
	 * Returns only the content TextView of a freshly built screen.
	 */
	private static TextView open(String examId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalValuationActivity.class).putExtra("content", examId);
		return Robolectric.buildActivity(PersonalValuationActivity.class, intent).setup().get().findViewById(R.id.tv_content);
	}

	/** The student's login is refused by this app, but the session it kept names the student asked about. */
	@Test
	public void studentsEvaluationLoadsAndAnExamWithoutOneShowsTheCode() {
		login("13800000073", "123456");
		// Waiting for the refusal makes sure the login request has finished before the screen asks
		// for data.
		waitFor("the login", () -> "用户名和密码错误".equals(ShadowToast.getTextOfLatestToast()));
		TextView evaluation = open("7004");
		waitFor("the evaluation", () -> "周小雨本学期学习认真，数学进步明显，语文阅读还需加强。".equals(evaluation.getText().toString()));

		TextView none = open("7001");
		waitFor("the failure", () -> "数据加载失败300001".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", none.getText().toString());
	}
}
