/*
 * Lets the user browse folders on external storage and return one as the result. onCreate starts
 * at the storage root and lists its subfolders through showFiles. The item-click and parent-button
 * listeners are given this activity to navigate. getSelectFilePath puts currentDir's canonical
 * path in the result intent under "filePath" and finishes.
 */
package com.talrotec.tikids.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.analytics.agent.ErrorLogger;
import com.talrotec.tikids.assistant.unicom.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sd card file explorer activity
 */
public class SDCardFileExplorerActivity extends Activity { 
    private Button parentButton;
    
    private ListView fileListView;
    
    private TextView pathView;
 
    File[] currentFiles;
 
    /**
     * Directory being shown; getSelectFilePath returns this directory.
     */
    File currentDir;
 
    List fileList;
 
    /**
     * Only directories become rows; plain files are skipped. Each row map holds an icon resource,
     * the absolute path and the name. Only "filename" and "icon" are bound to views, so "filePath"
     * stays in the map as row data.
     */
    final void showFiles(File[] files) {
    	fileList = new ArrayList();
         for (int i = 0; i < files.length; i++) {
             Map item = new HashMap();
             if (files[i].isDirectory()) {
                 item.put("icon", R.drawable.folder);
                 item.put("filePath", files[i].getAbsolutePath());
                 item.put("filename", files[i].getName() );
                 fileList.add(item);
             }
 
             SimpleAdapter ad = new SimpleAdapter(this, fileList, 
                     R.layout.sdcard_file_explorer_list_item, new String[] 
                     { "filename", "icon"                  }, new int[] 
                     { R.id.file_name, R.id.icon });
             fileListView.setAdapter(ad);
         }
     } 
    
    public void getSelectFilePath(View view){
        Intent intent = new Intent(this,MainActivity.class);
        try {
			// If resolving the canonical path throws IOException, no result is set. The error is
			// logged and the activity still finishes.
			intent.putExtra("filePath", currentDir.getCanonicalPath()+"");
			setResult(RESULT_OK, intent);
		} catch (IOException e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		}
        this.finish();
    }
 
    @Override
    public void onResume() {
        super.onResume();
    } 
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdcard_file_explorer_main);
        fileListView = (ListView) this.findViewById(R.id.files);
        pathView = (TextView) this.findViewById(R.id.tvpath);
        parentButton = (Button) this.findViewById(R.id.btnParent);
        // If the root does not exist or listFiles returns null, the list stays empty, though the
        // listeners are still attached.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if(path.exists()){
        	 currentDir = path;
             currentFiles = path.listFiles();
             if (currentFiles != null) {
                 showFiles(currentFiles);
             }
        }
        fileListView.setOnItemClickListener(new SDCardFileItemClickListener(this));
        parentButton.setOnClickListener(new SDCardUpClickListener(this));
    }

}
