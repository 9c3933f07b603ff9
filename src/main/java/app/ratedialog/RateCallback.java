package app.ratedialog;

/**
 * Told which button of the rate dialog was pressed.
 */
public interface RateCallback {
   void onButtonClicked(int which);
}
