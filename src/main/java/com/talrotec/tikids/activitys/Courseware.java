/*
 * Shows the audio and video files stored for a class, plays audio with one MediaPlayer, lists
 * files from a shared web media folder and hosts a WebView for a remote resource page. ensureUI
 * builds the views and fills the lists for the first class in DataCache. onResult later refills
 * them in place for whichever class it is given, so the adapters keep pointing at the same list
 * objects. Each class's folders come from a CoursewarePath lookup in the cache database, with the
 * shared media folder as the fallback. Playback state lives in mediaPlayer, selectedIndex and
 * paused together, and playCurrent needs selectedIndex to point into audioFiles.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.analytics.agent.ErrorLogger;
import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.ResultCallback;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.CoursewarePath;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.utils.FileOpener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Courseware extends AbstractActivity
    implements ResultCallback
{
    TextView classNameText;
    String homeUrl;
    ViewFlipper mainFlipper;
    String videoPath;
    String audioPath;
    MediaPlayer mediaPlayer;
    /**
     * Handed to audioAdapter in ensureUI and only refilled with clear and addAll after that, so
     * the adapter keeps seeing the current contents.
     */
    List audioFiles;
    List videoFiles;
    FileListAdapter audioAdapter;
    FileListAdapter videoAdapter;
    /**
     * Unlike the audio and video lists, this is replaced by a new list each time the web file tab
     * is chosen.
     */
    List webFiles;
    FileGridAdapter webFileAdapter;
    RadioGroup tabGroup;
    private RadioButton audioRadio;
    private RadioButton videoRadio;
    private RadioButton webFileRadio;
    private ListView videoListView;
    private ListView audioListView;
    private ListView webFileListView;
    private ViewFlipper contentFlipper;
    private ImageButton playButton;
    /**
     * onclick sets "yinpin" for the tab showing audioFiles, "shipin" for the one showing
     * videoFiles and "webfile" for the web file list.
     */
    String currentTab = "shipin";
    String mediaDir;
    WebView webView;
    /**
     * -1 means no audio row is chosen; stopping playback, switching to the video tab and changing
     * class during playback all put it back to -1.
     */
    int selectedIndex = -1;

    Handler handler;
    SeekBar progressBar;
    String currentClassId;
    LinearLayout audioLayout;
    /**
     * onResume checks the web radio only when this equals R.id.rb_courseware_forweb; the starting
     * 0 selects the local radio.
     */
    int checkedTab = 0;
    RadioButton localRadio;
    /**
     * Built once when the class loads: the external storage root followed by "/3ipad/webmedia/",
     * with a trailing slash.
     */
    public static String webMediaPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append("/").append("3ipad").append("/").append("webmedia").append("/").toString();
    Classes currentClass;
    private RelativeLayout tipLayout;
    private TextView tipText;
    RadioGroup.OnCheckedChangeListener groupCheckListener = new CoursewareTabListener(this);

    CompoundButton.OnCheckedChangeListener tabCheckListener = new ShadowCheckListener2(this);
    /**
     * Set only by pp's pause branch and cleared by startPlayback and playCurrent; combined with
     * isPlaying it separates idle, playing and paused.
     */
    boolean paused;
    boolean pending;
    Button actionButton;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    private WebChromeClient chromeClient = null;
    private View customView = null;

    /**
     * homeUrl is read here, before ensureUI loads it into the WebView, and webFiles starts as an
     * empty list rather than null.
     */
    public Courseware()
    {
        this.homeUrl = CacheManager.getInstance().getApplicationHelper().popStringFromPrefs(ConstantUtils.teacherResourcesUrl);
        this.webFiles = new ArrayList();
    }

    /**
     * Lists the direct children of dirPath and gives each a lower-cased extension taken after the
     * last dot. For example "Clip.MP4" gives "mp4" and a name with no dot gives null. If the path
     * is missing or is not a directory, listFiles returns null and the method returns an empty
     * list. The result is sorted by FileInfo's natural order.
     */
    private static List listFileInfos(String dirPath)
    {
        ArrayList fileInfos = new ArrayList();
        synchronized (fileInfos)
        {
            fileInfos.clear();
            File[] files = new File(dirPath).listFiles();
            if ((files != null) && (files.length != 0))
            {
                int i = files.length;
                for (int j = 0; j < i; j++)
                {
                    String name = files[j].getName();
                    int k = name.lastIndexOf('.');
                    String extension;
                    if (k == -1)
                        extension = null;
                    else
                        extension = name.substring(k + 1).toLowerCase();
                    int m = FileInfo.switchIcon(extension, files[j]);
                    fileInfos.add(new FileInfo(name, files[j].getAbsolutePath(), m, null, files[j].isDirectory()));
                }
                Collections.sort(fileInfos);
            }
        }
        return fileInfos;
    }

    /**
     * Opens the file through FileOpener, with this activity passed as the context.
     */
    static void openFile(Courseware courseware, String path)
    {
        new FileOpener().open(courseware, new File(path));
    }

    /**
     * Resumes without reset or prepare, so the player continues from where it was paused. When
     * onResume calls it on a player that is already playing, start has no effect, and the call
     * only restores the pause icon and clears paused.
     */
    private void startPlayback()
    {
        this.mediaPlayer.start();
        this.playButton.setImageResource(R.drawable.jxxt_music_pause);
        this.paused = false;
    }

    /**
     * Posts a ProgressUpdater to the main-thread handler; onDestroy removes anything still queued.
     */
    static void postProgressUpdate(Courseware courseware)
    {
        courseware.handler.post(new ProgressUpdater(courseware));
    }

    /**
     * reset, setDataSource, prepare and start must run in that order for the MediaPlayer state
     * machine, and reset lets a player in any state accept a new source. prepare is synchronous.
     * The seek bar maximum is set to the duration in milliseconds, the same unit as
     * getCurrentPosition. If selectedIndex is -1 or past the end, get throws, and the exception is
     * caught and logged like any playback error.
     */
    public final void playCurrent()
    {
        try
        {
            this.mediaPlayer.reset();

            this.mediaPlayer.setDataSource(((FileInfo)this.audioFiles.get(this.selectedIndex)).path());

            this.mediaPlayer.prepare();
            this.mediaPlayer.start();

            this.progressBar.setMax(this.mediaPlayer.getDuration());

            this.playButton.setImageResource(R.drawable.jxxt_music_pause);
            this.paused = false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(this, e.toString());
        }
    }

    /**
     * Copies the stream in 2048-byte chunks until read returns -1. Only the output stream is
     * closed here; the caller still owns inputStream. Errors are logged and not rethrown, so the
     * method returns normally either way.
     */
    public final void copyStreamToFile(File file, InputStream inputStream)
    {
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            int i;
            while ((i = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, i);

            outputStream.flush();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            ErrorLogger.log(this, e.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            ErrorLogger.log(this, e.toString());
        }
        finally
        {
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    ErrorLogger.log(this, e.toString());
                }
            }
        }
    }

    /**
     * Receives the Classes to show, or null, which falls back to the shared media folder. If a
     * class was already shown and this one has a different _id, audio that is actively playing is
     * stopped and the selection cleared. A paused player is left as it is. The folders come from
     * the CoursewarePath row for the class when query succeeds, and from mediaDir otherwise.
     */
    @Override
    public final void onResult(Object result)
    {
        Classes classes = (Classes)result;
        if (classes != null)
        {
            this.currentClass = classes;
            if ((StringUtils.isNotBlank(this.currentClassId)) && (!this.currentClassId.equals(classes._id)))
            {
                this.currentClassId = classes._id;
                if ((this.mediaPlayer.isPlaying()) && (!this.paused))
                {
                    this.mediaPlayer.stop();
                    this.audioLayout.setVisibility(View.GONE);
                    this.selectedIndex = -1;
                    this.audioAdapter.notifyDataSetChanged();
                }
            }
            CoursewarePath coursewarePath = new CoursewarePath();
            if (coursewarePath.query(CacheManager.getInstance().getReadableDatabase(), classes._id))
            {
                this.audioPath = coursewarePath.audioPath;
                this.videoPath = coursewarePath.videoPath;
            }
            else
            {
                this.audioPath = this.mediaDir;
                this.videoPath = this.mediaDir;
            }
        }
        else
        {
            this.audioPath = this.mediaDir;
            this.videoPath = this.mediaDir;
        }
        List audioList = FileManager.findFileInfo(this.audioPath, 5);
        List videoList = FileManager.findFileInfo(this.videoPath, 4);
        // The lists are refilled rather than replaced because the adapters hold these same list
        // objects.
        this.audioFiles.clear();
        this.audioFiles.addAll(audioList);
        this.videoFiles.clear();
        this.videoFiles.addAll(videoList);

        // The empty-list tip is updated only for the video and audio tabs; when the web file tab
        // is checked, its visibility is left unchanged.
        if (this.videoRadio.isChecked()){
            if (this.videoFiles == null || this.videoFiles.size() == 0) {
                this.tipLayout.setVisibility(View.VISIBLE);
            } else {
                this.tipLayout.setVisibility(View.GONE);
            }
        }else if (this.audioRadio.isChecked()){
            if (this.audioFiles == null || this.audioFiles.size() == 0) {
                this.tipLayout.setVisibility(View.VISIBLE);
            } else {
                this.tipLayout.setVisibility(View.GONE);
            }
        }

        this.audioAdapter.notifyDataSetChanged();
        this.videoAdapter.notifyDataSetChanged();
    }

    /**
     * setContentView must run before any findViewById. The initial class is taken from
     * DataCache.getMyClasses().get(0), so that list must hold at least one class. The layout
     * starts on the video tab, with contentFlipper on child 1.
     */
    public void ensureUI(Bundle savedInstanceState)
    {
        setContentView(R.layout.courseware_main);

        if (savedInstanceState != null)
        {
            // Restored with the activity; onResume then loads the lists for the app's current class.
            this.currentClass = ((Classes)savedInstanceState.getSerializable("currentClass"));
        }
        this.mediaDir = 
        (Environment.getExternalStorageDirectory() + "/" + "3ipad" + "/" + "media" + "/");

        this.mainFlipper = ((ViewFlipper)findViewById(R.id.vf_courseware_main));
        this.tabGroup = ((RadioGroup)findViewById(R.id.rg_courseware));
        this.classNameText = ((TextView)findViewById(R.id.courseware_txt_class));
        this.classNameText.setSelected(true);
        this.tabGroup.setOnCheckedChangeListener(this.groupCheckListener);
        this.videoListView = ((ListView)findViewById(R.id.gv_jxxt_main_shipin));
        this.audioListView = ((ListView)findViewById(R.id.gv_jxxt_main_yinpin));
        this.webFileListView = ((ListView)findViewById(R.id.gv_jxxt_main_webfile));
        this.videoRadio = ((RadioButton)findViewById(R.id.bt_jxxt_shipin));
        this.audioRadio = ((RadioButton)findViewById(R.id.bt_jxxt_yinpin));
        this.webFileRadio = ((RadioButton)findViewById(R.id.bt_jxxt_webfile));
        this.contentFlipper = ((ViewFlipper)findViewById(R.id.vf_jxxt_flipper));
        this.audioLayout = ((LinearLayout)findViewById(R.id.ll_jxxt_audio));
        this.progressBar = ((SeekBar)findViewById(R.id.progressSB));
        this.playButton = ((ImageButton)findViewById(R.id.iv_jxxt_music_item_play));
        this.tipText = ((TextView)findViewById(R.id.tv_tishi));
        this.tipLayout = ((RelativeLayout)findViewById(R.id.rl_tishi));
        this.mediaPlayer = new MediaPlayer();
        this.handler = new Handler();
        this.webView = ((WebView)findViewById(R.id.webview));
        this.localRadio = ((RadioButton)findViewById(R.id.rb_courseware_forlocal));
        android.webkit.WebSettings webSettings = this.webView.getSettings();
        
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        this.webView.loadUrl(this.homeUrl);
        this.webView.setWebViewClient(new CoursewareWebViewClient(this));
        this.webView.setDownloadListener(new DownloadStartListener(this));
        this.mainFlipper.setDisplayedChild(0);

        // The boolean that query returns is ignored; the code tests whether p._id is non-blank to
        // decide whether a stored path exists.
        CoursewarePath p = new CoursewarePath();
        SQLiteDatabase readableDatabase = CacheManager.getInstance().getReadableDatabase();
        DataCache.getInstance();
        p.query(readableDatabase, ((Classes)DataCache.getMyClasses().get(0))._id);
        DataCache.getInstance();
        this.currentClassId = ((Classes)DataCache.getMyClasses().get(0))._id;
        if (StringUtils.isNotBlank(p._id))
        {
            this.audioPath = p.audioPath;
            this.videoPath = p.videoPath;
        }
        else
        {
            this.audioPath = this.mediaDir;
            this.videoPath = this.mediaDir;
        }
        // These list objects are the ones onResult later clears and refills.
        this.audioFiles = FileManager.findFileInfo(this.audioPath, 5);
        this.videoFiles = FileManager.findFileInfo(this.videoPath, 4);
        this.webFiles = listFileInfos(webMediaPath);
        this.audioAdapter = new FileListAdapter(this, this.audioFiles);
        this.audioListView.setAdapter(this.audioAdapter);
        this.videoAdapter = new FileListAdapter(this, this.videoFiles);
        this.videoListView.setAdapter(this.videoAdapter);

        this.webFileAdapter = new FileGridAdapter(this);
        this.webFileListView.setAdapter(this.webFileAdapter);

        // The listeners are attached before setChecked below, so the initial check reaches
        // tabCheckListener.
        this.audioRadio.setOnCheckedChangeListener(this.tabCheckListener);
        this.videoRadio.setOnCheckedChangeListener(this.tabCheckListener);
        this.webFileRadio.setOnCheckedChangeListener(this.tabCheckListener);

        this.videoRadio.setChecked(true);
        if (audioFiles == null || this.audioFiles.size() == 0) {
            this.tipLayout.setVisibility(View.VISIBLE);
        } else {
            this.tipLayout.setVisibility(View.GONE);
        }
        this.localRadio.setChecked(true);
        this.webFileListView.setOnItemClickListener(new FileItemClickListener(this));
        // Screen size is read once here, into the fields declared just below.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        this.contentFlipper.setDisplayedChild(1);
    }
    private int screenWidth = 0;
    private int screenHeight = 0;
    public void fillData()
    {
    }

    /**
     * The intent is not read; refreshUI is empty, so this currently has no effect.
     */
    public void loadData(Intent intent)
    {

        refreshUI();
    }

    /**
     * Wraps from the last index to 0. With 3 files, index 2 becomes 0. From -1, the ternary gives
     * 0.
     */
    public void next(View view)
    {
        this.selectedIndex = (this.selectedIndex == this.audioFiles.size() - 1 ? 0 : 
                this.selectedIndex + 1);

        this.audioAdapter.notifyDataSetChanged();
        playCurrent();
    }

    /**
     * Does not call super; exit is left to the main activity's confirmExit. A fullscreen web view
     * is hidden only when both customView and chromeClient are set.
     */
    public void onBackPressed() {

        DataCache.mainActivityInstance.confirmExit();

        if ((customView != null) && (chromeClient != null)) {
            chromeClient.onHideCustomView();
        }
    }

    /**
     * Pending callbacks are removed first so no queued ProgressUpdater runs against the released
     * player. After release the player cannot be used again.
     */
    protected void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        this.mediaPlayer.stop();
        this.mediaPlayer.release();

        super.onDestroy();
    }

    /**
     * Any fullscreen web content is hidden before the activity pauses, and the WebView is paused
     * after super.
     */
    protected void onPause()
    {
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }
        super.onPause();

        this.webView.onPause();
    }

    /**
     * TikidsApp must return a non-null current class, because fdClassName is read from it right
     * away.
     */
    protected void onResume() {
        super.onResume();

        Classes c = TikidsApp.getInstance().getCurrentClass();

        this.classNameText.setText(c.fdClassName);
        // While audio is actively playing, only the button and the progress are refreshed.
        // Otherwise the file lists are reloaded for the shown class c.
        if ((this.mediaPlayer.isPlaying()) && (!this.paused)){
            startPlayback();
            this.progressBar.setProgress(this.mediaPlayer.getCurrentPosition());
        }else{
            onResult(c);
        }
        if (this.checkedTab == R.id.rb_courseware_forweb)
            this.tabGroup.check(R.id.rb_courseware_forweb);
        else
            this.tabGroup.check(R.id.rb_courseware_forlocal);

        this.webView.onResume();
    }

    /**
     * Saved so that ensureUI can restore currentClass after the activity is recreated.
     */
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putSerializable("currentClass", this.currentClass);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles the three tab buttons: audio shows contentFlipper child 0, video shows child 1 and
     * web files show child 2.
     */
    public void onclick(View view)
    {
        switch (view.getId()) {
            case R.id.bt_jxxt_yinpin:
                if (this.audioFiles == null || this.audioFiles.size() == 0) {
                    this.tipLayout.setVisibility(View.VISIBLE);
                } else {
                    this.tipLayout.setVisibility(View.GONE);
                }

                this.currentTab = "yinpin";
                this.audioAdapter.notifyDataSetChanged();

                this.contentFlipper.setDisplayedChild(0);
                break;
            case R.id.bt_jxxt_shipin:
                if (this.videoFiles == null || this.videoFiles.size() == 0) {
                    this.tipLayout.setVisibility(View.VISIBLE);
                } else {
                    this.tipLayout.setVisibility(View.GONE);
                }
                // Leaving for the video tab always hides the audio panel, but only stops playback
                // that is actively running; a paused player stays paused.
                this.audioLayout.setVisibility(View.GONE);

                if ((this.mediaPlayer.isPlaying()) && (!this.paused)) {
                    this.mediaPlayer.stop();
                    this.audioLayout.setVisibility(View.GONE);
                    this.selectedIndex = -1;
                    this.audioAdapter.notifyDataSetChanged();
                }
                this.currentTab = "shipin";
                this.videoAdapter.notifyDataSetChanged();

                this.contentFlipper.setDisplayedChild(1);
                break;
            case R.id.bt_jxxt_webfile:
                this.currentTab = "webfile";
                this.tipLayout.setVisibility(View.GONE);
                // The web folder is listed again on each visit, so files added since the last
                // visit appear.
                webFiles = listFileInfos(webMediaPath);
                this.webFileAdapter.notifyDataSetChanged();

                this.contentFlipper.setDisplayedChild(2);
        }
    }

    /**
     * The play button cycles through three states. When idle (not playing and not paused),
     * playCurrent starts the selected file. When playing, it pauses and shows the play icon. When
     * paused, startPlayback resumes. The stop button stops the player, hides the panel and clears
     * the selection.
     */
    public void pp(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_jxxt_music_item_play:
                if ((!this.mediaPlayer.isPlaying()) && (!this.paused))
                    playCurrent();
                else if ((this.mediaPlayer.isPlaying()) && (!this.paused))
                {
                    this.mediaPlayer.pause();
                    this.playButton.setImageResource(R.drawable.jxxt_music_play);
                    this.paused = true;
                }
                else
                {
                    // Reaching this branch means the player is paused and not playing.
                    if ((this.mediaPlayer.isPlaying()) || (!this.paused))
                        return;
                    startPlayback();
                }
                break;
            case R.id.iv_jxxt_music_item_stop:
                this.mediaPlayer.stop();
                this.audioLayout.setVisibility(View.GONE);
                this.selectedIndex = -1;
                this.audioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps from index 0 to the last file; with 3 files, 0 becomes 2.
     */
    public void previous(View view)
    {
        this.selectedIndex = (this.selectedIndex == 0 ? this.audioFiles.size() - 1 : 
                this.selectedIndex - 1);

        this.audioAdapter.notifyDataSetChanged();

        playCurrent();
    }

    public void refreshUI() {
    }

    public void refreshUI(Object obj)
    {
    }
}
