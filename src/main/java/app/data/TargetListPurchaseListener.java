/*
 * Handles the buttons of the target-list premium dialog: the positive button opens the
 * InitialPurchase screen, and any other button runs nothing here, so the dialog just closes.
 */
package app.data;

import android.content.DialogInterface;
import android.content.Intent;

import com.syreno.dig.InitialPurchase;
import com.syreno.dig.TargetListView;

public class TargetListPurchaseListener implements DialogInterface.OnClickListener {
    public final TargetListView targetList;

    public TargetListPurchaseListener(TargetListView targetlist) {
        this.targetList = targetlist;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(targetList, InitialPurchase.class);
                targetList.startActivity(intent);
                break;

        }
    }
}
