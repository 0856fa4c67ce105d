/*
 * Shows and hides one full-screen progress dialog at a time, built from the progressbar layout
 * with a transparent style and no title. It also exposes static accessors for a login label, the
 * preference number key and the primary key constant.
 */
package belvinor.pplic.ation.Cmn;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import belvinor.pplic.ation.R;

public class ProgressDialogHelper {

    public Context context;
    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    public Dialog progressDialog;

    public void showProgress() {
        // Dismisses any earlier dialog first, so repeated calls never leave a stacked dialog that
        // cannot be closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new Dialog(context, R.style.TransparentBackground);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progressbar);
        // The dialog cannot be closed by the back key, so every code path must call hideProgress.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Requires an earlier showProgress call; before that progressDialog is null.
     */
    public void hideProgress(){
        progressDialog.dismiss();
    }

    public static String getLoginLabel(Context context){
        return context.getResources().getString(R.string.log1);
    }

    public static String getNumberKey(){
        return AppPreferences.numberKey;
    }
    public static String getPrimaryKey(){
        return  AppConstants.primaryKey;
    }
}
