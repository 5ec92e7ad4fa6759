/*
 * Login screen that passes credentials to LoginPresenter through getUserName and getPassword and
 * keeps the clear buttons in step with each field's contents. It shows a pop-up user list whose
 * choice is sent back to the presenter. On every resume it refills the last name and password from
 * private preferences, and on finish it writes them back. A registration result of 300 fills the
 * fields and logs in at once, and back must be pressed twice within two seconds to close.
 */
package com.fennorix.psdhmapp.busFront;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.android.view.piwik.sdk.Tracker;
import com.fennorix.psdhmapp.PsdApplication;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.FunctionItemAdapter;
import com.fennorix.psdhmapp.bus.main.ForgetPasswordActivity;
import com.fennorix.psdhmapp.bus.other.RegisterActivity;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.entity.FunctionItem;

import java.util.List;
import java.util.Map;

/**
 * 登录判断
 *
 */
public class LoginActivity extends BaseActivity implements LoginView, AdapterView.OnItemClickListener, View.OnClickListener {

    private Button clear_user_name = null;
    private Button clear_pwd = null;
    private EditText user_name_login = null;
    private EditText password_login = null;
    private ListView listView = null;
    private View panel1 = null;
    private FunctionItemAdapter adapter = null;
    private List<Map<String, Object>> userList = null;
    private LoginPresenter presenter = null;
    /**
     * Holds the user-name length just before each edit; the after-edit check compares against it
     * to decide whether to wipe the password.
     */
    private int editnum = 0;//判断是否在点击之前对同一个用户名有修改
    private static final int REQ_REGISTER = 10001;
    private static final int FOR_FORGET = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(getApplicationContext(), this);
        initView();
    }

    private void initView() {
        btn_login = (Button)findViewById(R.id.btn_login);
        clear_user_name = (Button)findViewById(R.id.clear_user_name);
        clear_pwd = (Button)findViewById(R.id.clear_pwd);
        user_name_login = (EditText)findViewById(R.id.user_name_login);
        password_login = (EditText)findViewById(R.id.password_login);
        listView = (ListView)findViewById(R.id.listView);
        panel1 = findViewById(R.id.panel1);
        // The list starts with no data; showUserList fills it later.
        adapter = new FunctionItemAdapter(getApplicationContext(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // setOnClickListener from BaseActivity routes all these buttons into the one onClick
        // switch below.
        setOnClickListener(R.id.bt_break, this);
        setOnClickListener(R.id.btn_login, this);
        setOnClickListener(R.id.btn_register, this);
        setOnClickListener(R.id.clear_user_name,this);
        setOnClickListener(R.id.clear_pwd,this);
        setOnClickListener(R.id.rr_login,this);
        user_name_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editnum = user_name_login.getText().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( user_name_login.getText().length() >0){
                    setVisibility(R.id.clear_user_name,View.VISIBLE);
                }else {
                    setVisibility(R.id.clear_user_name, View.GONE);
                }
                // Only a change in length counts as an edit. For example, "anna" to "ann" clears
                // the password, but "anna" to "annb" keeps it. Text set by code also triggers this
                // check.
                if(editnum != user_name_login.getText().length()){
                    password_login.setText("");
                    setVisibility(R.id.clear_pwd,View.GONE);
                }
            }
        });
        password_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( password_login.getText().length() >0){
                    setVisibility(R.id.clear_pwd,View.VISIBLE);
                }else {
                    setVisibility(R.id.clear_pwd, View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register: // 注册
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivityForResult(intent, REQ_REGISTER);
                break;
            case R.id.bt_break: // 关闭用户列表
                panel1.setVisibility(View.GONE);
                break;
            case R.id.btn_login: // 登录
                ABAppUtil.hideSoftInput(this);
                // The keyboard is hidden first; the presenter pulls the field values through
                // getUserName and getPassword.
                presenter.login();
                break;
            case R.id.clear_user_name://清除用户名
                // Clearing the name also clears the password, which keeps a password from staying
                // paired with a different user.
                user_name_login.setText("");
                password_login.setText("");
                break;
            case R.id.clear_pwd://清除密码
               password_login.setText("");
                break;
            case R.id.rr_login://忘记密码
                Intent inte= new Intent(getApplicationContext(), ForgetPasswordActivity.class);
                startActivityForResult(inte, FOR_FORGET);
                break;
        }
    }


    @Override
    public void finish() {
        // The screen view and user id are sent to the tracker on every finish, including the
        // double-back exit and a successful login.
        Tracker tracker = ((PsdApplication) getApplication()).getTracker();
        tracker.trackScreenView("ActionCode", "101");
        tracker.setUserId(Token.getUserId());
        super.finish();

        // 保存用户数据到本地
        saveDataToShared();
    }

    // 加载用户数据
    private void loadDataForShared() {
        // Both keys default to empty, so first use shows blank fields and hidden clear buttons.
        SharedPreferences sh = getApplicationContext().getSharedPreferences(KEY_SHARE_LOGINDATA,
                Context.MODE_PRIVATE);
        String userName = sh.getString("USER_NAME", "");
        String userPwd = sh.getString("USER_PWD", "");
        user_name_login.setText(userName);
        password_login.setText(userPwd);
        if(!Util.isEmpty(userName)){
            clear_user_name.setVisibility(View.VISIBLE);
        }
        if(!Util.isEmpty(userPwd)){
            clear_pwd.setVisibility(View.VISIBLE);
        }
    }

    // 保存用户数据登录信息
    public void saveDataToShared() {
        SharedPreferences sh = getApplicationContext()
                .getSharedPreferences(KEY_SHARE_LOGINDATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("USER_NAME", user_name_login.getText().toString());
        editor.putString("USER_PWD", password_login.getText().toString());
        // commit() writes synchronously; its boolean result is not checked.
        editor.commit(); // 提交修改
    }

    @Override
    protected void onResume() {
        // Reloading on every resume overwrites whatever the fields held when the screen was left.
        super.onResume();
        // 加载用户数据
        loadDataForShared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only gets touches that no child view consumed, so tapping empty screen
        // space closes the user list.
        panel1.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 选择当前用户
        FunctionItem item = adapter.get(position);
        // The tapped row's item goes to the presenter, which decides how to fill the fields.
        presenter.selectUser(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the register request with result code 300 fills the fields and logs in; any other
        // result is ignored. When that case applies, data must hold extras.
        if (requestCode == REQ_REGISTER && resultCode == 300) {
            String userName = data.getExtras().getString("USER_NAME");
            String password = data.getExtras().getString("USER_PWD");
            user_name_login.setText(userName);
            password_login.setText(password);
            presenter.login();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms finishes the screen, and a later press shows the toast again and
            // restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Util.toastMessage(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes back, so the default close never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getUserName() { // 获取用户名
        return user_name_login.getText().toString();
    }

    @Override
    public String getPassword() {
        return password_login.getText().toString();
    }

    @Override
    public void setUserName(String userName) {
        user_name_login.setText(userName);
    }

    @Override
    public void setPassword(String password) {
        password_login.setText(password);
    }

    @Override
    public void loginSucceed() {
        // Only identity 8 leads on to the Coco screen and finishes login; every other identity
        // gets the toast and stays on this screen.
        if (Token.getUserIdentity() == 8) {
            // 跳到园长界面
            Intent intent = new Intent(this, CocoMainActivity.class);
            startActivity(intent);
            finish();
        }else {
        	showToastMessage("用户名和密码错误");
		}
    }

    @Override
    public void showLoadingDialog(String str) {
        super.showLoadingDialog(str);
        // 登录按钮文字变化
        btn_login.setText("正在登录...");
        // Disabling the button while loading prevents a second login call until
        // cancelLoadingDialog re-enables it.
        btn_login.setEnabled(false);
    }

    @Override
    public void cancelLoadingDialog() {
        super.cancelLoadingDialog();
        // 登录按钮文字变化
        btn_login.setText("登        录");
        btn_login.setEnabled(true);
    }

    @Override
    public void showUserList(List<FunctionItem> datas) {
        // Hides the keyboard so it does not cover the list panel, then shows the panel and swaps
        // in the new rows.
        ABAppUtil.hideSoftInput(this);
        panel1.setVisibility(View.VISIBLE);
        adapter.setData(datas);
    }

    /**
     * Preference file name shared by the load and save methods, so both use the same stored pair.
     */
    private static final String KEY_SHARE_LOGINDATA = "KEY_SHARE_LOGINDATA";
    private Button btn_login = null;
    /**
     * Time of the last back press that showed the toast; it starts at 0.
     */
    private long mExitTime; // 记录上次按返回键的时间
}
