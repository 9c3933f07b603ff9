package app.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syreno.dig.YelpView;

import java.io.File;

/**
 * Receives the export result. Errors are printed and shown; on success the file is announced and
 * opened.
 */
public class YelpDownloadCallback implements b.a.a.a.b_2.a_2 {

    public final YelpView yelpView;
    public final String count;

    public YelpDownloadCallback(YelpView yelpView, String count) {
        this.yelpView = yelpView;
        this.count = count;
    }

    @Override
    public void a(Exception exception) {
        exception.printStackTrace();
        Toast.makeText(this.yelpView, "Error:" + exception, Toast.LENGTH_LONG).show();
    }

    @Override
    public void b(String mPath) {
        // The path is rebuilt from the export directory and count instead of using mPath. It must
        // match the name given when the export started.
        String mFilePath = this.yelpView.exportDir.getAbsolutePath() + "/Yelp Scraped Data " + this.count + ".xls";
        Toast.makeText(this.yelpView, "File Saved To" + mFilePath, Toast.LENGTH_LONG).show();
        openFile(this.yelpView.exportDir.getAbsolutePath() + "/Yelp Scraped Data " + this.count + ".xls");
    }

    @Override
    public void c() {

    }


    private void openFile(String filePath) {
        Activity activity = this.yelpView;
        File file = new File(filePath);
        Uri path;
        // From API 23 the file is shared through FileProvider, and this authority must match the
        // app's declared provider.
        if (Build.VERSION.SDK_INT >= 23) {
            Context applicationContext = activity.getApplicationContext();
            path = FileProvider.getUriForFile(applicationContext, "com.syreno.dig.provider", file);
        } else path = Uri.fromFile(file);
        Intent pdfOpenintent = new Intent();
        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pdfOpenintent.setDataAndType(path, "application/vnd.ms-excel");
        pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(pdfOpenintent);
        } catch (ActivityNotFoundException e) {
            // Without an app for spreadsheets, the user gets a short toast instead of a crash.
            Toast.makeText(activity, "Application not found", Toast.LENGTH_SHORT).show();
        }

    }
}
