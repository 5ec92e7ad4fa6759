/*
 * Shows a one-field text input dialog inside a DialogFragment. A getInputDailog factory stores the
 * prompt, hint, listener, host Activity and the optional length and input-type settings. show()
 * adds the fragment through the Activity's fragment manager, and onCreateDialog builds the
 * AlertDialog from those fields. A clear icon appears only while the field has text and empties
 * the field when tapped, and the positive button hands the current text to OnInputListener.
 */
package com.fennorix.psdhmapp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.util.StringUtil;
import com.fennorix.psdhmapp.R;

public class InputDailog extends DialogFragment implements View.OnClickListener {
    private OnInputListener listener;
    private String tips;
    private String hit;
    /**
     * Assigned only in onCreateDialog and null before the dialog is built, so getEditText returns
     * null and setMaxLength fails if either is called earlier.
     */
    private EditText editText;
    private Activity context;
    private Integer maxLength;
    private Integer inputType;

    public static InputDailog getInputDailog(Activity context, String tips, String hit, OnInputListener listener, Integer maxLength, Integer inputType) {
        InputDailog inputDailog = new InputDailog();
        inputDailog.tips = tips;
        inputDailog.hit = hit;
        inputDailog.listener = listener;
        inputDailog.context = context;
        inputDailog.maxLength = maxLength;
        inputDailog.inputType = inputType;
        return inputDailog;
    }

    /**
     * Leaves maxLength and inputType null, so no length filter is set and the field keeps the
     * layout's input type.
     */
    public static InputDailog getInputDailog(Activity context, String tips, String hit, OnInputListener listener) {
        InputDailog inputDailog = new InputDailog();
        inputDailog.tips = tips;
        inputDailog.hit = hit;
        inputDailog.listener = listener;
        inputDailog.context = context;
        return inputDailog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), 3);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_input, null);
        editText = (EditText) view.findViewById(R.id.editText);
        editText.setHint(hit);
        ((TextView) view.findViewById(R.id.tx_content)).setText(tips);

        final ImageView clear = (ImageView) view.findViewById(R.id.img_clear);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isEmpty(editText.getText().toString())) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }
        });
        // setFilters replaces every filter on the field. With maxLength 10, typing or pasting past
        // 10 characters is cut to 10.
        if (maxLength != null) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(filters);
        }
        if (inputType != null) {
            // Any non-null inputType selects masked password text; the Integer's value itself is
            // not read.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        clear.setOnClickListener(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    // Reads the text at tap time, after any length filter has already applied.
                    listener.onInput(editText.getText().toString());
                }
            }
        });
        // With a null listener the button still closes the dialog but reports nothing.
        builder.setNegativeButton("取消", null);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // Clearing fires afterTextChanged, which runs the visibility check for the clear
                // icon again.
                editText.setText(null);
                break;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setMaxLength(int maxLength){
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
    }

    public interface OnInputListener {
        void onInput(String content);
    }

    /**
     * Needs the Activity given to a factory, and passes the tag "input" to its fragment manager.
     */
    public void show() {
        show(context.getFragmentManager(), "input");
    }
}
