package com.talrotec.tikids.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.analytics.agent.ErrorLogger;

import java.io.File;

/**
 * Opens a local file in an installed app that views its type, taken from the file's extension.
 */
public final class FileOpener
{
    public final void open(Activity activity, File file)
    {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot != -1)
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try
        {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            ErrorLogger.log(activity, e.toString());
        }
    }
}
