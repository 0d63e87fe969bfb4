/*
 * Records microphone audio in segments and joins them into one file at the destination path.
 * start() opens a new MediaRecorder that writes to a fresh temp file beside the destination.
 * pause() stops it and appends that temp path to mTempFiles. stop() then concatenates the segments
 * into mDestFile and deletes the temps. Calls must follow the State machine IDLE → RECORDING ⇄
 * PAUSE → STOP, and any out-of-order call throws a RuntimeException. A Recorder cannot be reused
 * after stop, since start accepts only IDLE or PAUSE.
 */
package com.briraria.android.frameworkbase.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 该class可以实现的功能：
 * <p>
 * <ul>
 *     <li>加载系统的MediaRecorder ，进行音频录制</li>
 *     <li>可以start , pause , stop录制，动作</li>
 *     <li>将pause和start之间的录制片段进行合并</li>
 *     <li>非第一个片段进行合并时，去掉aac头文件</li>
 *     <li>只是底层进行录音</li>
 * </ul>
 */

public class Recorder {

    private static final String TAG = Recorder.class.getName();

    public static final String SUFFIX_AAC = ".aac";

    private MediaRecorder mMediaRecorder;
    /**
     * Temp file of the segment currently being recorded; it joins mTempFiles only when that
     * segment is paused.
     */
    private File mTempFile;
    private File mDestFile = null;

    private State mState = State.IDLE;
    /**
     * Paths of finished segments in recording order, which is also the order they are merged in;
     * the list's size supplies the index in the next temp file name.
     */
    private ArrayList<String> mTempFiles;

    public enum State {
        IDLE, // 初始状态
        RECORDING, // 录音中
        PAUSE, // 录音暂停
        STOP // 录音结束
    }

    public Recorder(String path) {
        mDestFile = new File(path);
        mTempFiles = new ArrayList<>();
    }

    // 第一次start or 第二次, 第三次, 第四次...
    public void start() throws IOException {
        // Only a fresh recorder clears leftover segment paths; from PAUSE the list is kept, so the
        // new segment is appended after the earlier ones.
        if (mState == State.IDLE) {
            mTempFiles.clear();
            startMediaRecorder();
        } else if (mState == State.PAUSE) {
            startMediaRecorder();
        } else {
            throw new RuntimeException("Recorder start error: 状态异常，当前状态是 " + mState + ", 无法start");
        }
        mState = State.RECORDING;
    }

    public void pause() {
        if (mState != State.RECORDING) {
            throw new RuntimeException("Recorder pasue error: 状态异常，当前状态是 " + mState + ", 无法pause");
        }
        stopMediaRecorder();
        // The path is recorded only after the recorder has stopped, so the file is complete when
        // it is later merged.
        mTempFiles.add(mTempFile.getPath());
        mState = State.PAUSE;
    }


    public void stop() {
        // Stopping while recording first closes the current segment through pause, then re-enters
        // stop, which takes the PAUSE branch to merge.
        if (mState == State.RECORDING) {
            pause();
            stop();
        } else if (mState == State.PAUSE) {
            try {
                // A failed merge is logged and its partial file deleted, so getAudioFile returns
                // null; temp files are still deleted in finally, and the state still becomes STOP.
                createDestAudio();
            } catch (IOException ioe) {
                Log.e(TAG , "error : 目标音频文件生成失败");
                ioe.printStackTrace();
                mDestFile.delete();
            }finally {
                recycle();
            }
        } else {
            throw new RuntimeException("Recorder stop error: 状态异常，当前状态是 " + mState + ", 无法stop");
        }
        mState = State.STOP;
    }

    public State state() {
        return mState;
    }

    public File getAudioFile() {
        // The merge runs only inside stop, so no file is returned in any other state.
        if (mState == State.STOP) {
            if (mDestFile != null && mDestFile.exists()) {
                return mDestFile;
            }
            return null;
        } else {
            Log.e(TAG , "当前Recorder所处的state不允许获取录音文件，请检查当前Recorder的状态");
            return null;
        }
    }


    private void recycle() {
        // After pause the MediaRecorder is already null, so this step only acts if one is still
        // open.
        stopMediaRecorder();
        deleteTempFiles();

        mTempFile = null;
        mTempFiles.clear();
    }

    private void startMediaRecorder() throws IOException {
        // 创建录音用的临时文件
        String filePathAndName = getRandomFileName();
        Log.i(TAG , "Temp file name == " + filePathAndName);
        mTempFile = new File(filePathAndName);
        if (!mTempFile.exists()) {
            mTempFile.createNewFile();
        }

        // Each segment gets its own MediaRecorder; source, format, encoder and output must be set
        // in this order before prepare and start, as the Android API requires.
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(mTempFile.getAbsolutePath());
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaRecorder.start();

    }

    /**
     * The first segment is copied whole and each later one without its first 6 bytes, so the
     * result keeps a single leading header. The output stream is not opened in append mode, so any
     * earlier content of the destination is replaced. Example: segments of 1000, 800 and 500 bytes
     * give 1000 + 794 + 494 = 2288 bytes.
     */
    public void createDestAudio() throws IOException {
        if (!mDestFile.exists()) {
            mDestFile.createNewFile();
        }
        FileOutputStream fos = new FileOutputStream(mDestFile);
        //注意，如果对录音质量没有那么高的要求，对于非第一个文件，可以进行流的拷贝，去点aac文件的前6个字节
        for (int i = 0; i < mTempFiles.size(); i++) {
            File tmp = new File(mTempFiles.get(i));

            Log.d(TAG , "录音临时文件的个数 === " + mTempFiles.size());
            FileInputStream fis = new FileInputStream(tmp);
            int fileSize = fis.available();
            byte[] buf = new byte[fileSize];
            if (i == 0) {
                while (fis.read(buf) != -1) {
                    fos.write(buf, 0, fileSize);
                }
            } else {
                while (fis.read(buf) != -1) {
                    fos.write(buf, 6, fileSize - 6);
                }
            }
            fos.flush();
            fis.close();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteTempFiles() {
        // 记得删除零食的文件
        for (int i = 0; i < mTempFiles.size(); i++) {
            // Paths whose files no longer exist are skipped, so running this twice does no harm.
            File tmp = new File(mTempFiles.get(i));
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /**
     * The null check makes this idempotent: the first call stops, releases and clears the
     * recorder, and later calls do nothing.
     */
    private void stopMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }


    /**
     * The name has one-second resolution plus the segment index, so each segment of a recording
     * gets its own path.
     */
    private String getRandomFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String path = mDestFile.getParent() + "/temp_" + (sdf.format(new Date())) + "_" + mTempFiles.size() + SUFFIX_AAC;
        return path;
    }

}
