/*
 * Button handler for the Yelp screen's dialog: the positive button starts the InitialPurchase
 * activity from yelpView, and every other button falls through the switch with no action.
 */
package app.data;

import android.content.DialogInterface;
import android.content.Intent;

import com.syreno.dig.InitialPurchase;
import com.syreno.dig.YelpView;

public class YelpPurchaseListener implements DialogInterface.OnClickListener {
    public final YelpView yelpView;

    public YelpPurchaseListener(YelpView yelpview) {
        this.yelpView = yelpview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(yelpView, InitialPurchase.class);
                yelpView.startActivity(intent);
                break;

        }
    }
}
