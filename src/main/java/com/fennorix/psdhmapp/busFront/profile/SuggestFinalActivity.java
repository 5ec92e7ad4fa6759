/*
 * Shows a feedback form and posts its text, together with app, device and user details taken from
 * Token, to the addSuggest endpoint through BusinessClient. Pressing submit with empty text only
 * shows a prompt toast; any other text goes to submit. A successful response shows a toast and
 * closes the activity. An unsuccessful response leaves the form open, and this code shows no
 * message for it.
 */
package com.fennorix.psdhmapp.busFront.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;

public class SuggestFinalActivity extends BanhaiActivity {
    private EditText et_content = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.but_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is pressed, and read again inside submit, so
                // the posted suggestion is whatever the field holds at that moment.
                if (Util.isEmpty(et_content.getText().toString())) {
                    Util.toastMessage(SuggestFinalActivity.this, "请输入反馈内容");
                } else {
                    submit();
                }
            }
        });
    }

    private void submit() {
        RequestParams params = ResBox.createRequest();
        params.put("appId", Token.getAppId());
        params.put("versionCode", Token.getVersionCode());
        params.put("deviceId", Token.getDeviceId());
        params.put("osVersion", Token.getOs());
        params.put("devModel", Token.getDeviceModel());
        params.put("netType", Token.getNetType());
        // This request sends Token.getTokenKey under "token", whereas the profile presenters send
        // Token.getTokenJson.
        params.put("token", Token.getTokenKey());
        params.put("userId", Token.getUserId());
        params.put("suggest", et_content.getText().toString());

        // The logged string repeats the parameters as a query string but leaves out the token and
        // does not URL-encode the suggestion. The post itself sends params, not this string.
        Log.i("URL", ResBox.addSuggest()+"?appId="+Token.getAppId()+"&versionCode="
        +Token.getVersionCode()+"&deviceId="+Token.getDeviceId()+"&osVersion="+Token.getOs()
				+"&devModel="+Token.getDeviceModel()+"&netType="+Token.getNetType()+"&userId="
				+Token.getUserId()+"&suggest="+et_content.getText().toString());

		BusinessClient.post(ResBox.addSuggest(), params, new FastHttpResponseHandler(this) {
			@Override
			public void onResponse(Response response) {
				
				// Only success is handled. finish closes the form after the toast, and any other
				// response leaves the entered text in place so the user can submit again.
				if(response.isSucceed()){
					SuggestFinalActivity.this.showToastMessage("发送成功.");
				
					SuggestFinalActivity.this.finish();
				}
			}
		});
	}


}
