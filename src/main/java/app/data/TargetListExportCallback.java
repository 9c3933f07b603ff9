/*
 * Handles the end of a target-list export. It shows where the .xls file was written and asks the
 * system to open it in an app that views Excel sheets. The file path is rebuilt from exportDir and
 * number, so number must be the same counter string used to name the export. Exporter failures are
 * only logged and shown as a toast.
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
import com.syreno.dig.TargetListView;

import java.io.File;

public class TargetListExportCallback implements SQLiteToExcel.ExportListener {
    public final TargetListView targetList;
    public final String number;


    public TargetListExportCallback(TargetListView targetList, String number) {
        this.targetList = targetList;
        this.number = number;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onCompleted(String path) {

        Toast.makeText(targetList, "File Saved To: " + targetList.exportDir.getAbsolutePath() + "/Targeted Email List " + number + ".xls", Toast.LENGTH_LONG).show();
        File file = new File(targetList.exportDir.getAbsolutePath() + "/Targeted Email List " + number + ".xls");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = targetList.getApplicationContext();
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
        // This call comes after setFlags because setFlags replaces all flags; in the other order
        // the viewer would lose read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            targetList.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(targetList, "Application not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        Toast.makeText(targetList, "Error:" + e, Toast.LENGTH_LONG).show();

    }
}
