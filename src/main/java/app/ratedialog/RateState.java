package app.ratedialog;

import java.lang.ref.Reference;

public final class RateState {
   public boolean showDialog;
   public int launchCount;
   public Reference<RateCallback> callbackRef;

   /**
    * New state starts with the dialog enabled and a launch count of one.
    */
   public RateState() {
      this.showDialog = true;
      this.launchCount = 1;
   }
}
