/*
 * Registration screen that takes the user through an image captcha, an SMS code request and a
 * final submit, handing each server call to RegisterPresenter and reacting to its view callbacks.
 * A tap on btn_next sends the typed captcha to presenter.isCorrectCode. When isCorrectCode(true)
 * comes back, presenter.regStepFirst() runs, and onFirstOver then locks btn_next behind a
 * 60-second countdown. btn_over calls presenter.submitRegister(); success ends in onRegisterOver,
 * and errors end in failure, which picks a dialog by result code.
 */
package com.fennorix.psdhmapp.bus.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.dialog.ConfirmDailog;
import com.fennorix.psdhmapp.service.ResBox;

/*-- 注册页 --*/
public class RegisterActivity extends BaseActivity implements RegisterView ,View.OnClickListener{

    private View panel2 = null;
    private View panel3 = null;
    private EditText tv_phone = null;
    private EditText tv_pwd = null;
    private EditText tv_smsCode = null;
    private EditText tv_truename = null;
    private TextView tv_message = null;
    private String accountId = null;
    private String smsCode = null;
    private String phone = null;
    private String pwd = null;
    private ConfirmDailog confirmDailog = null;
    /**
     * Created in onCreate before initView wires the click listeners that call it.
     */
    private RegisterPresenter presenter = null;

    /*-- 定时器 --*/
    private TimerUtil timerUtil;
    /*-- 短信验证码按钮 --*/
    private Button btn_next;
    /*-- 图片验证码加载器 --*/
    private LoaderImage loaderImage = null;
    /*-- 图片验证码图片 --*/
    private ImageView img_correctcode = null;
    /*-- 更改验证码 --*/
    private TextView tv_change_code;
    /*-- 图片验证码输入框 --*/
    private EditText tv_validate_code;


    /*-- 判断校验码是否对了 --*/
    private boolean isCorrectCode;
    /*-- 图片验证码 --*/
    private String correctCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_parents_new);
        // The presenter gets the application context rather than this activity, together with this
        // activity as its RegisterView.
        presenter = new RegisterPresenter(getApplicationContext(), this);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the form is not kept once the screen is no longer visible.
        this.finish();
    }


    private void initView() {
        // 校验码
        isCorrectCode = false;
        panel2 = findViewById(R.id.panel2);
        panel3 = findViewById(R.id.panel3);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_pwd = (EditText) findViewById(R.id.tv_pwd);
        tv_smsCode = (EditText) findViewById(R.id.tv_smsCode);
        tv_truename = (EditText) findViewById(R.id.tv_trueName);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_change_code = (TextView) findViewById(R.id.tv_change_code);
        tv_change_code.setOnClickListener(this);
        tv_validate_code = (EditText) findViewById(R.id.tv_validate_code);
        /*-- 定时器 --*/
        timerUtil = new TimerUtil(this, new TimerUtil.OvertimeTask() {
            @Override
            public void overtime() {
                btn_next.setEnabled(true);
                btn_next.setText("获取验证码");
            }
        }, new TimerUtil.EverytimeTask() {
            @Override
            public void everytime(int currentTime) {
                // With currentTime 15 the label reads 重发(45s); the 60 matches the 60 * 1000
                // duration started in onFirstOver.
                btn_next.setText("重发(" + (60 - currentTime) + "s)");
            }
        });
        isCorrectCode = false;
        img_correctcode = (ImageView)findViewById(R.id.img_correctcode);
        loaderImage = new LoaderImage(this);
        img_correctcode.setOnClickListener(this);
        setOnClickListener(R.id.btn_next,this);
        setOnClickListener(R.id.btn_over,this);
        // The first captcha image is fetched as soon as the views are ready.
        loadCorrectCode();

    }

    /*-- 验证码 --*/
    private void loadCorrectCode() {
        if(loaderImage != null) {
            // The image is disabled while a load runs so a tap cannot start a second load; every
            // end callback below enables it again.
            img_correctcode.setEnabled(false);
            LoaderImage.clearCache();
            loaderImage.loadWithtouCache(img_correctcode, ResBox.getCorrectCode(), new ImageLoadingListener() {
              @Override
              public void onLoadingStarted(String s, View view) {

              }

              // Failure and cancel enable the image too, so the user is not left with a disabled
              // view.
              @Override
              public void onLoadingFailed(String s, View view, FailReason failReason) {
                  img_correctcode.setEnabled(true);
              }

              @Override
              public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                  img_correctcode.setEnabled(true);
              }

              @Override
              public void onLoadingCancelled(String s, View view) {
                  img_correctcode.setEnabled(true);
              }
          });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the captcha is checked here; the SMS step starts from the
            // isCorrectCode(boolean) callback, not from this click.
            case R.id.btn_next:
                // The typed captcha is kept in correctCode before it is sent for checking.
                correctCode=tv_validate_code.getText().toString();
                presenter.isCorrectCode(correctCode);
                break;
            case R.id.btn_over:
                // btn_over goes straight to submitRegister; this activity does not consult
                // isCorrectCode first.
                presenter.submitRegister();
                break;
            case R.id.tv_change_code:
                loadCorrectCode();
            break;

        }
    }


    @Override
    public void setSmsCheckCode(String smsCheckCode) {

    }

    @Override
    public String getPhone() {
        // Each getter reads the field's current text, so an empty field yields an empty string.
        return tv_phone.getText().toString();
    }

    @Override
    public String getSmsCheckCode() {
        return tv_smsCode.getText().toString();
    }

    @Override
    public String getPassword() {
        return tv_pwd.getText().toString();
    }

    @Override
    public String getTrueName() {
        return tv_truename.getText().toString();
    }

    @Override
    public void showToastMessage(String message) {
        // tv_message is looked up on first use and reused afterwards.
        if(tv_message == null) {
            tv_message = (TextView) this.findViewById(R.id.tv_message);
        }
        tv_message.setText(message);
        // Only a hidden message schedules the 5-second hide. A message shown while another is
        // visible replaces the text and disappears when the earlier timer fires, so it can stay up
        // for less than 5 seconds.
        if(tv_message.getVisibility() == View.GONE) {
            tv_message.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_message.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void onFirstOver() {
        // 60 seconds with 1-second ticks; btn_next stays disabled until the overtime callback
        // enables it.
        timerUtil.start(60 * 1000, 1 * 1000);
        btn_next.setEnabled(false);
    }

    @Override
    public void onRegisterOver() {
        Intent data = new Intent();
        data.putExtra("USER_NAME", getPhone());
        data.putExtra("USER_PWD", getPassword());
        // The phone and password go back to the starting activity under USER_NAME and USER_PWD,
        // with result code 300.
        setResult(300, data);
        Toast.makeText(this,"注册成功",Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void alreadyRegister() {
        // Closes the screen; the 100101 dialog's confirm button reaches this.
        finish();
    }

    @Override
    public void isCorrectCode(boolean isT) {
        isCorrectCode=isT;
        // Only a passed check moves on to regStepFirst; a false result just stores false and shows
        // nothing here.
        if( isCorrectCode){
           //校验完成,下一步，发送mgsCode
            presenter.regStepFirst();
        }

    }

    @Override
    public boolean getIsCorrectCode() {
        // Returns the last reported check result, which is false until a check reports true.
        return isCorrectCode;
    }

    @Override
    public void failure(Response response) {
        // Each known result code shows the server's own message in a dialog with its own fragment
        // tag. Only 100101's confirm button does anything: it closes the screen through
        // alreadyRegister. For example, code 200003 shows getResMsg() with a 确定 button, and both
        // of its buttons do nothing.
        if ("200001".equals(response.getResCode())) {
            ConfirmDailog.getInstance("", response.getResMsg(), new ConfirmDailog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancle() {
                }
            }, "确定", true).show(getFragmentManager(), "a");

        } else if ("100101".equals(response.getResCode())) {
            // 用户已经注册
            ConfirmDailog.getInstance("", response.getResMsg(), new ConfirmDailog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    alreadyRegister();
                }

                @Override
                public void onCancle() {
                }
            }, "去登录", true).show(getFragmentManager(), "b");

        } else if ("200002".equals(response.getResCode())) {
            // This dialog shows the server's message for 200002.
            ConfirmDailog.getInstance("", response.getResMsg(), new ConfirmDailog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancle() {
                }
            }, "确定", true).show(getFragmentManager(), "g");
        } else if ("200003".equals(response.getResCode())) {
            ConfirmDailog.getInstance("", response.getResMsg(), new ConfirmDailog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancle() {
                }
            }, "确定", true).show(getFragmentManager(), "c");
        } else if ("200004".equals(response.getResCode())) {
            ConfirmDailog.getInstance("", response.getResMsg(), new ConfirmDailog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancle() {
                }
            }, "确定", true).show(getFragmentManager(), "d");
        } else if ("200005".equals(response.getResCode())) {
            ConfirmDailog.getInstance("", response.getResMsg(), new ConfirmDailog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancle() {
                }
            }, "确定", true).show(getFragmentManager(), "e");
        } else {

            // Any code not matched above shows the fixed text 注册失败 instead of the server's
            // message.
            ConfirmDailog.getInstance("", "注册失败", new ConfirmDailog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancle() {
                }
            }, "确定", true).show(getFragmentManager(), "f");

        }
    }


}
