/*
 * Calls go in order startRecording, then getVoiceVolume as often as needed, then
 * stopRecordingAndConvertFile and close; the recorder exists only after startRecording. cleanFile
 * deletes files by flag and does not touch the recorder.
 */
package com.fennorix.psdhmapp.busFront;

import android.app.Activity;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Voice-message recorder. There is no MP3 encoder on the platform, so this records with MediaRecorder straight
 * into the file named by mp3Path as AAC in an MPEG-4 container (MediaPlayer plays it whatever the file name);
 * no raw file is written, and stopRecordingAndConvertFile only stops the recording.
 */
public class AudioRecorder2Mp3Util {
    private static final String TAG = "AudioRecorder2Mp3Util";
    /** cleanFile flags: the raw file, the output file. */
    private static final int RAW = 1;
    private static final int MP3 = 2;
    private String rawPath;
    private String mp3Path;
    private MediaRecorder recorder;

    public AudioRecorder2Mp3Util(Activity activity, String rawPath, String mp3Path) {
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    public void startRecording() {
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the format, then the encoder, with the output file
        // set before prepare; reordering these calls throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(mp3Path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e(TAG, "录音失败", e);
        }
    }

    /**
     * Loudness since the last call, as a level from 1 to 7.
     */
    public int getVoiceVolume() {
        // getMaxAmplitude runs from 0 to 32767: 0 gives 1, 16384 gives 1 + 98304 / 32767 = 1 + 3 =
        // 4, and 32767 gives 7.
        return 1 + recorder.getMaxAmplitude() * 6 / 32767;
    }

    public void stopRecordingAndConvertFile() {
        recorder.stop();
    }

    public void cleanFile(int cleanFlag) {
        // Flags combine as bits, so 3 deletes both files; a file already gone is skipped silently,
        // since the result of delete is ignored.
        if ((cleanFlag & RAW) != 0) {
            new File(rawPath).delete();
        }
        if ((cleanFlag & MP3) != 0) {
            new File(mp3Path).delete();
        }
    }

    public void close() {
        recorder.release();
    }
}
