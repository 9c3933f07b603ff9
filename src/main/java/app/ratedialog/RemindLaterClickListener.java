package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Stores the current time as the start of the remind interval, so the prompt waits that many days,
 * then passes the button id to the callback if there is one.
 */
public final class RemindLaterClickListener implements DialogInterface.OnClickListener {
   public final Context context;
   public final RateCallback callback;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      SharedPreferences.Editor editor = this.context.getSharedPreferences("android_rate_pref_file", 0).edit();
      editor.putLong("android_rate_remind_interval", new Date().getTime());
      editor.apply();

      RateCallback rateCallback = this.callback;
      if (rateCallback != null) {
         rateCallback.onButtonClicked(which);
      }
   }

   public RemindLaterClickListener(Context context, RateCallback callback) {
      this.context = context;
      this.callback = callback;
   }
}
