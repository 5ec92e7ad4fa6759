/*
 * A single shared recorder builds output paths inside one directory and drives
 * AudioRecorder2Mp3Util. prepareAudio replaces util and both paths, starts recording and then
 * notifies the listener. getVoiceLevel reads the volume only while prepared, release calls
 * stopRecordingAndConvertFile, and cancel also deletes the MP3 file and clears its path.
 */
package com.fennorix.psdhmapp.view.rec;

import com.fennorix.psdhmapp.busFront.AudioRecorder2Mp3Util;

import java.io.File;
import java.util.UUID;

public class RecordAudio {

	private boolean isPrepared;// 是否准备好
	private static RecordAudio mInstance;
	private String mDir;
	private String mCurFilePath;
	private String mRawFilePath;//生成的raw文件名

	private RecordStateListener mListener;
	private AudioRecorder2Mp3Util util;

	public interface RecordStateListener {
		void wellPrepared();//准备好了
	}

	/*
	 * 回调函数，准备完毕后，调用
	 */
	public void setRecordStataListener(RecordStateListener listener) {
		mListener = listener;
	}

	private RecordAudio () {
	}

	/*
	 * 单例
	 */
	public static RecordAudio getInstance(String filePath) {
		// Double-checked creation: the directory comes from the first call only, so a later call
		// with another path still gets the first directory.
		if (mInstance == null) {
			synchronized (RecordAudio.class) {
				if (mInstance == null) {
					mInstance = new RecordAudio();
					mInstance.mDir = filePath;
				}
			}
		}
		return mInstance;
	}

	/**
	 * 准备操作
	 */
	public void prepareAudio() {
		// Cleared first, so if startRecording throws, getVoiceLevel keeps returning 1.
		isPrepared = false;
		File dir = new File(mDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String mp3fileName = generateMp3FileName();
		File file = new File(dir, mp3fileName);
		mCurFilePath = file.getAbsolutePath();

		String rawfileName = generateMp3FileName();
		File file1 = new File(dir, rawfileName);
		mRawFilePath = file1.getAbsolutePath();

		util = new AudioRecorder2Mp3Util(null,mRawFilePath,mCurFilePath);
		util.startRecording(); //开始录音
		isPrepared = true; //准备完毕
		if (mListener != null) {
			// Runs synchronously on the caller's thread after startRecording returns.
			mListener.wellPrepared();
		}
	}

	/**
	 * 生成一个ＵＵＩＤ独特标识的文件名
	 * @return
     */
	private String generateMp3FileName() {
		return UUID.randomUUID().toString() + ".mp3";
	}
	/**
	 * 生成一个唯一标识的raw文件名
	 * @return
	 */
	private String generateRawFileName() {
		return UUID.randomUUID().toString() + ".raw";
	}

	public int getVoiceLevel(int maxLevel) {
		if (isPrepared) {
			try {
				return util.getVoiceVolume();
			} catch (Exception e) {
			}
		}
		// Fallback level, used when the recorder is not prepared or when reading the volume
		// throws.
		return 1;
	}


	/*
	 * 释放资源
	 */
	public void release() {
		if(util!=null||isPrepared){
			try {
				util.stopRecordingAndConvertFile();
			}
			catch (Exception e)
			{
				return;
			}
			finally {
				// Runs even when the stop call throws, despite the return in the catch.
				util.cleanFile(1);
				util.close();
			}
		}
	}

	/*
	 * 取消
	 */
	public void cancel() {
		release();
		if (mCurFilePath != null) {
			File file = new File(mCurFilePath);
			file.delete();
			mCurFilePath = null;
		}

	}

    public String getFilePath() {
		return mCurFilePath;    //获取当前录音的路径
    }

}
