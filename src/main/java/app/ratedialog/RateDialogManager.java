/*
 * Holds the rate-prompt settings (launch and day thresholds, a reminder interval and an opt-out
 * flag) plus a RateState. It also offers a static check of whether a given number of days has
 * passed since a start time.
 */
package app.ratedialog;

import android.content.Context;

import java.util.Date;

public final class RateDialogManager {
   public static RateDialogManager instance;
   public final RateState state = new RateState();
   public final Context context;
   public int launchesUntilPrompt;
   public int daysUntilPrompt;
   public int reminderIntervalDays = 1;

   public boolean dontShowAgain;

   public RateDialogManager(Context context) {
      launchesUntilPrompt = 10;
      daysUntilPrompt = 10;

      dontShowAgain = false;

      this.context = context.getApplicationContext();
   }

   /**
    * Example: days = 10 gives 864,000,000 ms, and the result turns true once the current time
    * minus startTime reaches that value. A future startTime gives a negative difference, so the
    * result is false.
    */
   public static boolean isIntervalElapsed(long startTime, int days) {
      // Computed as long so that long intervals do not overflow
      long intervalMillis = (long) days * 24L * 60L * 60L * 1000L;
      return new Date().getTime() - startTime >= intervalMillis;
   }

}
