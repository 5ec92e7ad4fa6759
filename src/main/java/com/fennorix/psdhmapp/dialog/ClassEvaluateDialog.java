/*
 * Shows a BaseDialog with a title, three optional text lines and a confirm button. The constructor
 * does all the setup. Tapping confirm dismisses the dialog and then reports true through the
 * BackIsDismiss1 callback.
 */
package com.fennorix.psdhmapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;

public class ClassEvaluateDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_confirm;
    /**
     * Must be non-null, because the confirm handler calls it without checking after dismissing.
     */
    private BackIsDismiss1 back;

    public interface BackIsDismiss1 {
        void send(boolean isDismiss);
    }

    public ClassEvaluateDialog(Context context, String title, String content1, String content2, String content3,
                               final BackIsDismiss1 back) {
        super(context);
        setContentView(R.layout.dialog_class_evaluate);
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        this.back = back;

        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        // Each line is set only when isEmpty reports content, so for null, "" or the literal text
        // "null" the layout's own text stays in place.
        if (isEmpty(content1)) {
            tv_content1.setText(content1);
        }
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        if (isEmpty(content2)) {
            tv_content2.setText(content2);
        }
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        if (isEmpty(content3)) {
            tv_content3.setText(content3);
        }
        tv_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Dismiss is requested before the callback, so the
                                               // receiver runs after the close has begun.
                                               dismiss();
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
