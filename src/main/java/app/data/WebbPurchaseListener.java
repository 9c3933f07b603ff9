/*
 * Handles the buttons of the web-data premium dialog: the positive button opens the
 * InitialPurchase screen, and Cancel or any other button runs nothing here, so the dialog just
 * closes.
 */
package app.data;

import android.content.DialogInterface;
import android.content.Intent;

import com.syreno.dig.InitialPurchase;
import com.syreno.dig.WebbView;

public class WebbPurchaseListener implements DialogInterface.OnClickListener {
    public final WebbView webbView;

    public WebbPurchaseListener(WebbView webbView) {
        this.webbView = webbView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(webbView, InitialPurchase.class);
                webbView.startActivity(intent);
                break;
        }
    }
}
