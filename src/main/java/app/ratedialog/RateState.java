package app.ratedialog;

import java.lang.ref.Reference;

public final class RateState {
   public boolean showNeutralButton;
   public int launchCount;
   public Reference<RateCallback> callbackRef;

   /**
    * New state starts with the neutral ("later") button shown and a launch count of one.
    */
   public RateState() {
      this.showNeutralButton = true;
      this.launchCount = 1;
   }
}
