package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Handles the "No" button: the prompt is not shown again. Passes the button id to the callback if
 * there is one.
 */
public final class NeverRateClickListener implements DialogInterface.OnClickListener {
   public final Context context;
   public final RateCallback callback;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      SharedPreferences.Editor editor = this.context.getSharedPreferences("android_rate_pref_file", 0).edit();
      editor.putBoolean("android_rate_is_agree_show_dialog", false);
      editor.apply();

      RateCallback rateCallback = this.callback;
      if (rateCallback != null) {
         rateCallback.onButtonClicked(which);
      }
   }

   public NeverRateClickListener(Context context, RateCallback callback) {
      this.context = context;
      this.callback = callback;
   }
}
