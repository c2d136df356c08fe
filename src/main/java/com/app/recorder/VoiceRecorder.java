/*
 * Records AMR voice clips while a button is held, and plays them back. Each startRecording picks a
 * fresh file name, opens an AmrRecorder, shows a volume dialog and starts an AmplitudeTimer
 * thread, whose messages reach RecordHandler for volume updates and the length limit. That
 * handler, the timer and the touch listener all share state, seconds, amplitude, cancelled and the
 * touch coordinates. playRecording toggles one MediaPlayer per file and reports through
 * PlaybackListener.
 */
package com.app.recorder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.res.voice.Drawables;
import com.res.voice.Ids;
import com.res.voice.Layouts;
import com.res.voice.Strings;
import com.res.voice.Styles;
import com.framework.utils.CacheManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * AMR录音工具箱
 */
public final class VoiceRecorder
{

    /**
     * 获取允许录制的最大时长
     * @return 录制的最大时长
     */
    public static int getMaxDuration()
    {
        return maxDuration;
    }

    /**
     * The limit in seconds checked by AmplitudeTimer; 0 turns the limit off. It is static, so
     * every instance shares it.
     */
    static int maxDuration = 60;

    /**
     * True from a successful start of playback until playback is stopped, toggled off or
     * completes.
     */
    boolean playing;
    MediaPlayer mediaPlayer;
    private Thread recordThread;
    AmrRecorder recorder;
    RecordListener listener;

    private Runnable timerRunnable;
    Handler handler;
    /**
     * State codes are 0 idle, 1 recording and 2 stopped; only recording blocks a new start, and
     * state begins at 0.
     */
    int stateIdle = 0;
    int stateRecording = 1;
    int stateStopped = 2;
    int state;

    private Context context;

    /**
     * Recorded length in seconds, reset to 0 by each timer start and raised by 0.2 on each tick.
     */
    float seconds;
    /**
     * The last peak sampled by RecordHandler: -1 while the cancel flag is set and 0 after a stop.
     */
    double amplitude;

    private ImageView volumeImage;
    Dialog dialog;
    AmplitudeListener amplitudeListener;
    private boolean showDialog = true;

    private static int minDuration = 1;
    Toast toast;
    private String lastPath;
    PlaybackListener playbackListener;
    /**
     * The listener replaced by the latest setPlaybackListener call; it is told to stop when a
     * switch of file interrupts its playback.
     */
    private PlaybackListener previousPlaybackListener;

    private String fileName;

    private boolean useEarpiece;
    /**
     * 指示是否应取消录音
     */
    boolean cancelled;

    private String uploadUrl = "http://voice.example:8069/voice/voice";
    private String saveUrl = "http://voice.example:8069/voice/voicemessage.do?method=save";
    private String savePath;

    /**
     * The 32-character name drawn by startRecording, from which buildFilePath makes the
     * recording's file name.
     */
    private String uuidName = "";

    AudioManager audioManager;

    /**
     * 创建AMR录音机
     * 
     * @param context 用于创建对话框和获取系统服务的Context
     */
    public VoiceRecorder(Context context)
    {
        playing = false;
        seconds = 0;
        amplitude = 0;
        state = 0;
        fileName = "";
        lastPath = "";
        cancelled = false;

        useEarpiece = true;
        savePath = CacheManager.getRootPath() + "/kbmcvoice";

        // Handler() binds to the calling thread's looper, so build the recorder on a looper
        // thread, normally the UI thread, because the handler touches the dialog and toast.
        handler = new RecordHandler(this);
        timerRunnable = new AmplitudeTimer(this);
        this.context = context;
        this.audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 修正路径
     * 
     * @param path
     * @return 以"/"结尾的路径
     */
    private static String ensureTrailingSlash(String path)
    {
        // For example "/sdcard/voice" becomes "/sdcard/voice/", while a path that already ends in
        // / is returned unchanged.
        if (!path.endsWith("/"))
        {
            path += "/";
        }
        return path;
    }

    /**
     * 获得录音文件的路径
     * 
     * @return 录音文件的完整路径
     */
    final String buildFilePath()
    {
        String pathToSave = ensureTrailingSlash(savePath);
        String name = uuidName;
        if (!name.endsWith(".amr"))
        {
            // split takes a regex, but with a limit of 1 it returns the whole name as its only
            // element, so name ab12 yields savePath/ab12.amr.
            String[] namePart = name.split(".", 1);
            name = namePart[0] + ".amr";
        }
        return pathToSave + name;
    }

    final void showToast()
    {
        // Builds a custom toast view with a warning icon above white centred text, shown centred
        // for the short duration (0).
        toast = new Toast(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(Drawables.voiceWarning);
        TextView textView = new TextView(context);
        textView.setText(Strings.recordTooShort);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        layout.addView(imageView);
        layout.addView(textView);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(Drawables.toastBackground);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(0);
        toast.show();

    }

    /**
     * 设置播放回放监听
     * 
     * @see PlaybackListener
     * @param listener PlaybackListener
     */
    public final void setPlaybackListener(PlaybackListener listener)
    {
        previousPlaybackListener = playbackListener;
        playbackListener = listener;
    }

    /**
     * 设置录音监听
     * 
     * @see RecordListener
     * @param listener RecordListener
     */
    public final void setRecordListener(RecordListener listener)
    {
        this.listener = listener;
    }

    public final void setDialogProvider(DialogProvider provider)
    {
        // Once set, startRecording skips building its own dialog, and RecordHandler sends each
        // volume sample to this listener.
        dialog = provider.getDialog();
        amplitudeListener = provider.getAmplitudeListener();
    }

    public final void setUploadUrl(String url)
    {
        this.uploadUrl = url;
    }

    public final void uploadFile(String path, UploadCallback callback)
    {
        this.fileName = path;
        UploadTask task = new UploadTask(path, callback);
        task.setSavePath(ensureTrailingSlash(savePath));
        // The request URL is uploadUrl followed directly by path, with no separator added.
        String urlString = this.uploadUrl + path;
        task.setUrls(new String[] {
            urlString
        });
        task.execute();
    }

    final void updateVolumeIcon()
    {
        // Returns early when no built-in dialog was made, since volumeImage is only looked up in
        // that dialog.
        if (null == volumeImage)
            return;
        // A negative value means a pending cancel. Otherwise ranges step up to the top level; for
        // example, 450 falls in 400 to 800 and shows volume3, and anything from 28000 up shows
        // volume14.
        if (amplitude < 0)
        {
            volumeImage.setImageResource(Drawables.voiceWarning);
        } else if (amplitude < 200.0)
        {
            volumeImage.setImageResource(Drawables.volume1);
        } else if (amplitude >= 200.0 && amplitude < 400.0)
        {
            volumeImage.setImageResource(Drawables.volume2);
        } else if (amplitude >= 400.0 && amplitude < 800.0)
        {
            volumeImage.setImageResource(Drawables.volume3);
        } else if (amplitude >= 800.0 && amplitude < 1600.0)
        {
            volumeImage.setImageResource(Drawables.volume4);
        } else if (amplitude >= 1600.0 && amplitude < 3200.0)
        {
            volumeImage.setImageResource(Drawables.volume5);
        } else if (amplitude >= 3200.0 && amplitude < 5000.0)
        {
            volumeImage.setImageResource(Drawables.volume6);
        } else if (amplitude >= 5000.0 && amplitude < 7000.0)
        {
            volumeImage.setImageResource(Drawables.volume7);
        } else if (amplitude >= 7000.0 && amplitude < 10000.0)
        {
            volumeImage.setImageResource(Drawables.volume8);
        } else if (amplitude >= 10000.0 && amplitude < 14000.0)
        {
            volumeImage.setImageResource(Drawables.volume9);
        } else if (amplitude >= 14000.0 && amplitude < 17000.0)
        {
            volumeImage.setImageResource(Drawables.volume10);
        } else if (amplitude >= 17000.0 && amplitude < 20000.0)
        {
            volumeImage.setImageResource(Drawables.volume11);
        } else if (amplitude >= 20000.0 && amplitude < 24000.0)
        {
            volumeImage.setImageResource(Drawables.volume12);
        } else if (amplitude >= 24000.0 && amplitude < 28000.0)
        {
            volumeImage.setImageResource(Drawables.volume13);
        } else if (amplitude >= 28000.0)
        {
            volumeImage.setImageResource(Drawables.volume14);
        }
    }

    public final void setSaveUrl(String url)
    {
        this.saveUrl = url;
    }

    public final void stopPlayback()
    {
        if (null != playbackListener)
            playbackListener.onPlaybackStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
        }
        playing = false;
    }

    public final void setSavePath(String savePath)
    {
        this.savePath = savePath;
    }

    public final VoiceButtonView buildUploadTask(String fileName)
    {
        File file = new File(fileName);
        // The duration passed is seconds from the most recent recording, so call this before
        // another recording begins.
        return VoiceButtonFactory.create(this.saveUrl, file, (int)seconds);
    }

    /**
     * 开始录音
     */
    public final void startRecording()
    {
        // Ignored while already recording, so a second start does not open another recorder.
        if (state != stateRecording)
        {
            // Each start draws a new 32-character name, so each recording gets its own file.
            uuidName = UUID.randomUUID().toString().replaceAll("-", "");
            if (listener != null)
            {
                listener.onRecordStart();
            }

            // Removes a leftover file at a fixed place under the cache root; the new recording
            // goes to buildFilePath instead.
            File outFile = new File(CacheManager.getRootPath(), "my/voice.amr");
            if (outFile.exists())
            {
                outFile.delete();
            }

            // Built from the new uuidName before state changes, so later stop paths rebuild the
            // same path from that name.
            recorder = new AmrRecorder(buildFilePath());
            state = stateRecording;

            // Built only when no dialog exists yet; its volume image and an AmplitudeUpdater feed
            // the built-in volume icon.
            if (dialog == null)
            {
                dialog = new Dialog(context, Styles.voiceDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(  
                        android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                        android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);  
                dialog.setContentView(Layouts.voiceDialog);
                volumeImage = (ImageView) dialog.findViewById(Ids.volumeImage);
                amplitudeListener = new AmplitudeUpdater(this);
            }

            updateVolumeIcon();

            if (showDialog)
            {
                dialog.show();
            }

            try
            {
                // On failure AmrRecorder has already released itself; here state returns to idle,
                // the dialog closes and the listener gets a null path with length 0.
                recorder.start();
            } catch (IOException e)
            {
                e.printStackTrace();
                state = stateIdle;
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                if (listener != null)
                {
                    listener.onRecordFinish(null, 0);
                }
                return;
            }

            // A new Thread is made each time because a Java thread cannot be started twice; it
            // runs until state leaves recording.
            recordThread = new Thread(timerRunnable);
            recordThread.start();
        }
    }

    /**
     * 播放已录制的音频
     * 
     * @param fileName example:/sdcard/0@0.amr
     */
    public final void playRecording(String fileName)
    {
        // Switching to a different file stops the current playback and tells the replaced
        // listener, then falls through to start the new file.
        if (StringUtils2.isNotEmpty(lastPath) && !lastPath.equals(fileName))
        {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
                if (previousPlaybackListener != null)
                    previousPlaybackListener.onPlaybackStop();
            }
            playing = false;
        }

        lastPath = fileName;

        if (!playing)
        {
            if (playbackListener != null)
            {
                playbackListener.onPlaybackStart();
            }

            if (mediaPlayer != null)
            {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            try
            {
                if (!useEarpiece)
                {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                }
                mediaPlayer.setDataSource(fileName);
                mediaPlayer.prepare();
                mediaPlayer.start();
                if (playbackListener != null)
                {
                    PlaybackListener current = playbackListener;
                }
                // Set only after start succeeds; if any step throws, playing stays false and the
                // check below reports a stop.
                playing = true;

                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (IllegalStateException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            if (!playing && playbackListener != null)
            {
                playbackListener.onPlaybackStop();
            }

        } else
        {
            // Reached when playback is still on after the switch check, so a repeat call with the
            // same path stops playback that the previous call started.
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }
            playing = false;
            if (playbackListener != null)
            {
                playbackListener.onPlaybackStop();
            }
        }
    }

    /**
     * 结束录音
     */
    public final void stopRecording()
    {
        // Does nothing unless recording, so an up or cancel event after the limit has ended the
        // recording is ignored.
        if (state == stateRecording)
        {
            // Set first so the timer loop ends and a queued length-limit message finds nothing to
            // do.
            state = stateStopped;

            if (dialog.isShowing())
            {
                dialog.dismiss();
            }

            recorder.stop();
            amplitude = 0;

            // For example, 0.6 s without a cancel shows the toast and returns to idle, yet the
            // listener below still gets the path with length 0.
            if (seconds < minDuration && !cancelled)
            {
                showToast();
                state = stateIdle;
            }

            String path = buildFilePath();

            // A cancelled recording's file is deleted and reported as a null path, and the flag is
            // cleared for the next recording.
            if (cancelled)
            {
                new File(path).delete();
                path = null;
                cancelled = false;
            }

            if (listener != null)
            {
                listener.onRecordFinish(path, (int) seconds);
            }
        }
    }

    /**
     * 取消录音
     */
    public final void cancelRecording()
    {
        // The flag is set first so that stopRecording takes the delete path.
        cancelled = true;
        stopRecording();
    }

    /**
     * Finger y at the press and now, written by RecordTouchListener and read by AmplitudeTimer to
     * measure drag distance.
     */
    float touchStartY, touchY;

    /**
     * 获得一个OnTouchListener，用以触发/取消录音事件
     * 
     * @return 录音按钮的触摸监听
     */
    public final View.OnTouchListener getTouchListener()
    {
        return new RecordTouchListener(this);
    }
}
