/*
 * Shows the recording popup and switches its icon, volume image and message to match the recording
 * state. showRecordDialog must run first, because every other method does nothing unless the
 * dialog exists and is showing. dismiss drops the dialog, so the next show builds a new one.
 */
package com.fennorix.psdhmapp.view.rec;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;

public class RecordDialog {
	private Dialog mDialog;
	private ImageView img_icon;
	private ImageView img_voice;
	private TextView tx_msg;
	private Context mContext;
	
	public RecordDialog(Context context)
	{
		mContext  = context;
	}
	 

	public void showRecordDialog() {
		// Builds a new Dialog and new views on each call; an earlier dialog is not dismissed here.
		mDialog = new Dialog(mContext,R.style.Theme_Recorder_dialog);
	
		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_recorder, null);
		tx_msg = (TextView) v.findViewById(R.id.tx_msg);
		img_icon = (ImageView) v.findViewById(R.id.img_recorder_icon);
		img_voice = (ImageView) v.findViewById(R.id.img_voice);
		mDialog.setContentView(v);
		mDialog.show();

	}

	public void recording() {
		if (mDialog != null && mDialog.isShowing()) {
			img_icon.setImageResource(R.drawable.recorder);
			img_voice.setVisibility(View.VISIBLE);
			tx_msg.setText("手指上滑，取消发送");
		}
	}

	public void wantToCancle() {
		if (mDialog != null && mDialog.isShowing()) {
			img_icon.setImageResource(R.drawable.cancel);
			img_voice.setVisibility(View.GONE);
			tx_msg.setText("松开手指，取消发送");
		}
	}

	public void tooShort(String s) {
		if (mDialog != null && mDialog.isShowing()) {
			img_icon.setImageResource(R.drawable.voice_to_short);
			img_voice.setVisibility(View.GONE);
			tx_msg.setText(s);
		}

	}
	public void dismiss()
	{
		if(mDialog!=null&&mDialog.isShowing()){
			mDialog.dismiss();
			mDialog = null;
		}
	}
	public void updateVoiceLevel(int level)
	{
		if(mDialog!=null&&mDialog.isShowing()){
			// Maps a level to a drawable named "v" plus the number, so 3 gives v3; getIdentifier
			// returns 0 when no such drawable exists.
			int resId = mContext.getResources().getIdentifier("v"+level, "drawable", mContext.getPackageName());
			img_voice.setImageResource(resId);
		}
	}
	
}
