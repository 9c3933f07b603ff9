/*
 * On a click, opens this app's Play Store listing, using the Play Store app when it is among the
 * installed applications. It then records in shared preferences that the rate dialog is not to be
 * shown again. Last, it passes the clicked button id to the callback when one was given.
 */
package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.util.Iterator;

public final class RateNowClickListener implements DialogInterface.OnClickListener {
   public final RateState state;
   public final Context context;
   public final RateCallback callback;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Context appContext = this.context;
      String packageName = appContext.getPackageName();
      Uri storeUri;
      // A null package name leaves the URI null, so the VIEW intent carries no data.
      if (packageName == null) {
         storeUri = null;
      } else {
         storeUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
      }

      Intent intent = new Intent("android.intent.action.VIEW", storeUri);
      // Flag 0 asks for the list of installed applications without extra metadata; the loop stops
      // at the first match.
      Iterator<ApplicationInfo> iterator = appContext.getPackageManager().getInstalledApplications(0).iterator();
      boolean playStoreInstalled = false;

      while (iterator.hasNext()) {
         if (iterator.next().packageName.equals("com.android.vending")) {
            playStoreInstalled = true;
            break;
         }
      }

      // Open the listing in the Play Store app when it is installed
      if (playStoreInstalled) {
         intent.setPackage("com.android.vending");
      }

      // When no package is set, the system resolves the https URI to any app that can view it,
      // such as a browser.
      this.context.startActivity(intent);
      // Mode 0 is private to the app, and apply writes the change asynchronously.
      SharedPreferences.Editor editor = this.context.getSharedPreferences("android_rate_pref_file", 0).edit();
      editor.putBoolean("android_rate_is_agree_show_dialog", false);
      editor.apply();

      RateCallback rateCallback = this.callback;
      if (rateCallback != null) {
         rateCallback.onButtonClicked(which);
      }
   }

   public RateNowClickListener(RateState state, Context context, RateCallback callback) {
      this.state = state;
      this.context = context;
      this.callback = callback;
   }
}
