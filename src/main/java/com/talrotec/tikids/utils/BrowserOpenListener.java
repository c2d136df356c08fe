/*
 * Handles a click by turning the url_file_viewer string resource into a URI and starting an
 * ACTION_VIEW intent from the held activity, so that another app opens that address.
 */
package com.talrotec.tikids.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;

final class BrowserOpenListener
    implements android.view.View.OnClickListener
{

    BrowserOpenListener(FileOpener fileopener, Activity activity1)
    {
        opener = fileopener;
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        Uri uri = Uri.parse(activity.getString(R.string.url_file_viewer));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }

    private final Activity activity;
    final FileOpener opener;
}
