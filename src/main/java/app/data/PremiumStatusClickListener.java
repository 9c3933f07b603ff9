/*
 * On click, opens the PremiumStatus screen from the upsell activity with an explicit intent. The
 * upsell activity is not finished here.
 */
package app.data;

import android.content.Intent;
import android.view.View;

import com.syreno.dig.PremiumStatus;
import com.syreno.dig.StartUpsellActivity;

public final class PremiumStatusClickListener implements View.OnClickListener {
    public final StartUpsellActivity activity;

    public PremiumStatusClickListener(StartUpsellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.startActivity(new Intent(activity, PremiumStatus.class));
    }
}
