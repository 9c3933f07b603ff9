package app.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syreno.dig.WebbView;

import java.io.File;

public class WebbExportCallback implements b.a.a.a.b_2.a_2 {
    public final WebbView webbView;
    public final String number;

    public WebbExportCallback(WebbView webbView, String i) {
        this.webbView = webbView;
        this.number = i;
    }


    @Override
    public void c() {

    }

    @Override
    public void b(String mFilePath) {
        Toast.makeText(webbView, "File Saved To: " + webbView.exportDir.getAbsolutePath() + "/Web Scraped Data " + number + ".xls", Toast.LENGTH_LONG).show();
        File file = new File(webbView.exportDir.getAbsolutePath() + "/Web Scraped Data " + number + ".xls");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = webbView.getApplicationContext();
            // The authority must match the provider the app declares, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, "com.syreno.dig.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Open the exported sheet in a spreadsheet app
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            webbView.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the Excel MIME type.
            Toast.makeText(webbView, "Application not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(Exception e) {
        e.printStackTrace();
        Toast.makeText(webbView, "Error:" + e, Toast.LENGTH_LONG).show();

    }
}
