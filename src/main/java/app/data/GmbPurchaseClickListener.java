/*
 * Handles both buttons of the upsell dialog built by GmbPremiumCallback. Only the positive button
 * opens the InitialPurchase screen; Cancel does nothing here, and the dialog simply closes.
 */
package app.data;

import android.content.DialogInterface;
import android.content.Intent;

import com.syreno.dig.GmbView;
import com.syreno.dig.InitialPurchase;

public class GmbPurchaseClickListener implements DialogInterface.OnClickListener {
    public final GmbView gmbView;

    public GmbPurchaseClickListener(GmbView gmbView) {
        this.gmbView = gmbView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(gmbView, InitialPurchase.class);
            gmbView.startActivity(intent);
        }
    }
}
