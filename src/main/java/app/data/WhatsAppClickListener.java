/*
 * On click, sends a fixed https link to the system as a view intent, so the app registered for
 * that link, or a browser, opens it.
 */
package app.data;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syreno.dig.MainActivity;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public WhatsAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/15555550100"));
        activity.startActivity(intent);
    }
}
