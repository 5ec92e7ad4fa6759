/*
 * Shows a BaseDialog with a title, one optional content line and a confirm button; tapping confirm
 * dismisses it and then reports true through BackIsDismiss.
 */
package com.fennorix.psdhmapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;

public class EvaluateDialog extends BaseDialog{

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_confirm;
    private BackIsDismiss back;

    public interface BackIsDismiss{
        void send(boolean isDismiss);
    }
    public EvaluateDialog(Context context,String title,String content,final BackIsDismiss back) {
        super(context);
        setContentView(R.layout.dialog_evaluate);
        this.back = back;
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        tv_content = (TextView) findViewById(R.id.tv_dialog_content);
        // Content is set only when isEmpty reports text, so null, "" or "null" leave the layout's
        // default text.
        if(isEmpty(content)){
            tv_content.setText(content);
        }
        tv_confirm = (TextView)findViewById(R.id.tv_dialog_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              dismiss();
                                              // Inside the handler this is the constructor
                                              // parameter, which shadows the field, and it is
                                              // called without a null check, so the back argument
                                              // must not be null.
                                              back.send(true);
                                          }
                                      }
        );
    }

    // Returns true when the string has displayable content
    public boolean isEmpty(String str) {
        return str != null && !"".equals(str) && !"null".equals(str);
    }

}
