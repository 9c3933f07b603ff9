/*
 * Handles the end of an export of the YELPDATA table to a spreadsheet. On failure it prints the
 * error and shows it in a toast. On success it announces the path and asks another app to open the
 * file. The count must be the same string YelpPremiumCallback used to name the file, because the
 * path is rebuilt from it.
 */
package app.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.syreno.dig.YelpView;

import java.io.File;

/**
 * Receives the export result. Errors are printed and shown; on success the file is announced and
 * opened.
 */
public class YelpDownloadCallback implements SQLiteToExcel.ExportListener {

    public final YelpView yelpView;
    public final String count;

    public YelpDownloadCallback(YelpView yelpView, String count) {
        this.yelpView = yelpView;
        this.count = count;
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        Toast.makeText(this.yelpView, "Error:" + exception, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCompleted(String path) {
        // The path is rebuilt from the export directory and count instead of using path. It must
        // match the name given when the export started.
        String filePath = this.yelpView.exportDir.getAbsolutePath() + "/Yelp Scraped Data " + this.count + ".xls";
        Toast.makeText(this.yelpView, "File Saved To" + filePath, Toast.LENGTH_LONG).show();
        openFile(filePath);
    }

    @Override
    public void onStart() {

    }


    /**
     * From API 23 the file is shared through a FileProvider content URI whose authority must match
     * a provider declared for the app. Earlier versions use a plain file URI.
     */
    private void openFile(String filePath) {
        Activity activity = this.yelpView;
        File file = new File(filePath);
        Uri path;
        if (Build.VERSION.SDK_INT >= 23) {
            Context applicationContext = activity.getApplicationContext();
            path = FileProvider.getUriForFile(applicationContext, "com.syreno.dig.provider", file);
        } else path = Uri.fromFile(file);
        Intent openIntent = new Intent();
        // CLEAR_TOP is set with setFlags first and the read grant is added afterwards with
        // addFlags. In the reverse order, setFlags would wipe the grant and the viewer could not
        // read the file.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openIntent.setDataAndType(path, "application/vnd.ms-excel");
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When nothing can open the spreadsheet type, a short toast tells the user instead of
            // letting ActivityNotFoundException escape.
            activity.startActivity(openIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Application not found", Toast.LENGTH_SHORT).show();
        }

    }
}
