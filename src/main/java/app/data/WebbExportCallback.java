/*
 * Handles the end of a web-data export. It shows where the .xls file was written and asks the
 * system to open it in an app that views Excel sheets. The path is rebuilt from exportDir and
 * number, so number must be the counter string used to name the export. Exporter failures are only
 * logged and shown as a toast.
 */
package app.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.syreno.dig.WebbView;

import java.io.File;

public class WebbExportCallback implements SQLiteToExcel.ExportListener {
    public final WebbView webbView;
    public final String number;

    public WebbExportCallback(WebbView webbView, String number) {
        this.webbView = webbView;
        this.number = number;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onCompleted(String path) {
        Toast.makeText(webbView, "File Saved To: " + webbView.exportDir.getAbsolutePath() + "/Web Scraped Data " + number + ".xls", Toast.LENGTH_LONG).show();
        File file = new File(webbView.exportDir.getAbsolutePath() + "/Web Scraped Data " + number + ".xls");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = webbView.getApplicationContext();
            // The authority must match a FileProvider declared for this app whose paths cover
            // exportDir, otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, "com.syreno.dig.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Open the exported sheet in a spreadsheet app
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        // This call must follow setFlags, which overwrites all flags; without this grant the
        // viewing app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            webbView.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(webbView, "Application not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        Toast.makeText(webbView, "Error:" + e, Toast.LENGTH_LONG).show();

    }
}
