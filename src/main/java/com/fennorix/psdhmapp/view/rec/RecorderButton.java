/*
 * A press-and-hold button that ties touch gestures to RecordAudio and RecordDialog. A long click
 * starts recording, and the recorder's wellPrepared callback posts MSG_PREPARED. That message
 * opens the dialog and starts a thread that adds 0.1 to mTime every 100 ms and posts a volume
 * update. Dragging beyond the button's margin enters cancel mode. Lifting the finger then does one
 * of three things: passes the duration and file path to AudioFinshListener, cancels the recording,
 * or shows a warning that the handler dismisses after DELAY_TIME.
 */
package com.fennorix.psdhmapp.view.rec;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fennorix.psdhmapp.Constant;

import java.io.File;

public class RecorderButton extends Button implements RecordAudio.RecordStateListener {
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_TO_CANCEL = 3;
	private static final int MSG_PREPARED = 256;
	private static final int MSG_VOICE_CHANGE = 257;
	private static final int MSG_DISMISS = 258;
	private int mCurState = STATE_NORMAL;
	private boolean isRecording;
	private float mTime;
	/**
	 * Margin in pixels above and below the button that still counts as inside for wantToCancel.
	 */
	private int DISTANCE_WANT_TO_CANCEL = 50;
	private boolean isReady;
	private RecordDialog mDialog;
	private RecordAudio mAudio;
	private AudioFinshListener mListener;

	public RecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		String dir = Constant.APP_PATH_BASE + "/recorder";
		try {
			File file=new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Shares the single recorder and registers this button as its listener, replacing any
		// listener set earlier.
		mAudio = RecordAudio.getInstance(dir);
		mAudio.setRecordStataListener(this);
		mDialog = new RecordDialog(context);

		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Marks that recording was requested; ACTION_UP and ACTION_CANCEL treat a gesture
				// without this mark as a plain tap and only reset.
				isReady = true;

				mAudio.prepareAudio(); //准备申请权限，录音
				return false;
			}
		});
	}

	public void setAudioFinshListener(AudioFinshListener listener) {
		mListener = listener;
	}

	private int DELAY_TIME=1300;
	/*
	 * 获取音量大小的Runnable
	 */
	private Runnable mGetVoiceLevelRunnable = new Runnable() {

		@Override
		public void run() {
			// The loop ends after its current sleep once reset clears isRecording; each tick adds
			// 0.1, so six ticks reach the 0.6 minimum.
			while (isRecording) {
				try {
					Thread.sleep(100);
					mTime += 0.1f;
					mHandler.sendEmptyMessage(MSG_VOICE_CHANGE); //更新音量大小进度
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/*
	 * 跨线程调用ＵＩ,handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler was created on the constructing thread, so these cases run on that
			// thread's looper and can touch the views.
			switch (msg.what) {
			case MSG_PREPARED:
				isRecording = true; //正在录音状态
				new Thread(mGetVoiceLevelRunnable).start(); //启动一个新线程，更新音量大小进度
				// The last release's dialog goes now, or its pending dismiss would close this one.
				mHandler.removeMessages(MSG_DISMISS);
				mDialog.dismiss();
				mDialog.showRecordDialog(); //开始录音窗口
				break;
			case MSG_VOICE_CHANGE:
				mDialog.updateVoiceLevel(mAudio.getVoiceLevel(7)); //录音声音大小
				break;
			case MSG_DISMISS:
				mDialog.dismiss(); //录音取消提示弹窗，1.3秒后消失
				break;
			}
		}
	};

	/*
	 * 触碰事件回调，实现触碰，移动，松开手指的　录音、录音窗口、录音结束窗口操作
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			try {
					// Only the button text changes here, because the dialog's recording() does
					// nothing until MSG_PREPARED has shown the dialog.
					changeState(STATE_RECORDING);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			try {
				// Ignored before MSG_PREPARED, so a drag before recording starts cannot enter
				// cancel mode.
				if (isRecording) {
					if (wantToCancel(x, y)) {
						changeState(STATE_WANT_TO_CANCEL); //松开手指，取消发送
					} else {
						changeState(STATE_RECORDING); //继续录音
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP:
			try {
				if (!isReady) {
					reset();
					return super.onTouchEvent(event);
				}

				// 当点击语音小于0.6秒和大于60秒后发送消息给出提示
				if (!isRecording || mTime < 0.6f || mTime > 60) {
					// For example, an mTime of 0.3 shows the too-short message and cancels the
					// recording; MSG_DISMISS then closes the dialog 1.3 s later unless a new
					// MSG_PREPARED removes it first.
					if(mTime<0.6f){
						mDialog.tooShort("录音时间过短");
					}else if(mTime>6.0f){
						mDialog.tooShort("录音时间不能超过60秒");
					}
					mAudio.cancel();
					//发送一个延时的无标识的消息
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS,DELAY_TIME);
				} else if (mCurState == STATE_RECORDING) {
					mAudio.release();
					// 录音结束，关闭窗口，把录音时长和录音地址交给Listener
					mDialog.dismiss();
					if (mListener != null) {
						mListener.onFinish(mTime,mAudio.getFilePath());
					}
				}else if(mCurState==STATE_WANT_TO_CANCEL)
				{
					//关闭窗口
					mDialog.dismiss();
					//dismiss之后，取消录音
					mAudio.cancel();
				}
				// Clears the flags and mTime, which also ends the polling loop, and puts the
				// button text back to normal.
				reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			try {
				if (!isReady) {
					reset();
					return super.onTouchEvent(event);
				}

				if (!isRecording || mTime < 0.6f || mTime > 60) {
					if(mTime<0.6f){
						mDialog.tooShort("录音时间过短");
					}else if(mTime>6.0f){
						mDialog.tooShort("录音时间不能超过60秒");
					}
					mAudio.cancel();
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS,DELAY_TIME);
				} else if (mCurState == STATE_RECORDING) {
					mAudio.release();
					mDialog.dismiss();
					if (mListener != null) {
						mListener.onFinish(mTime,mAudio.getFilePath());
					}
				}else if(mCurState==STATE_WANT_TO_CANCEL)
				{
					//手势被取消时只取消录音，不关闭窗口
					mAudio.cancel();
				}
				reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/*
	 * 重置录音
	 */
	private void reset() {
		isRecording = false;
		isReady = false;
		mTime = 0;
		changeState(STATE_NORMAL);

	}

	/*
	 * 判断是否希望取消录音
	 */
	private boolean wantToCancel(int x, int y) {
		// With a height of 100, a y of -60 or 160 counts as cancel, while -40 or 140 does not; any
		// x outside 0..width also cancels.
		if (x < 0 || x > getWidth() || y < -DISTANCE_WANT_TO_CANCEL
				|| y > getHeight() + DISTANCE_WANT_TO_CANCEL) {
			return true;
		}
		return false;
	}

	/*
	 * mCurState的状态管理 　1,button显示按下说话/松开发送/取消发送
	 * 　2,是否真的在录音。或只是预览之前 STATE_NORMAL, STATE_RECORDING, STATE_WANT_TO_CANCEL
	 */
	private void changeState(int state) {
		// Skipped when the state is unchanged, so repeated ACTION_MOVE events do not reset the
		// text or the dialog each time.
		if (mCurState != state) {
			mCurState = state;
			switch (state) {
			case STATE_NORMAL:
				setText("按住说话");
				break;
			case STATE_RECORDING:
				setText("松开结束");
				mDialog.recording();
				break;
			case STATE_WANT_TO_CANCEL:
				setText("取消发送");
				mDialog.wantToCancle();
				break;
			}
		}
	}

	@Override
	public void wellPrepared() {
		// Posted rather than handled directly, so the dialog and the polling thread start from the
		// handler's looper.
		mHandler.sendEmptyMessage(MSG_PREPARED);
	}

	/*
	 * 回调接口
	 */
	public interface AudioFinshListener {
		void onFinish(float seconds, String filePath);
	}

}
