/*
 * Handles an invalid login token: it clears the stored user data through the AccountManager
 * singleton, then shows a yes/no dialog whose positive button opens the login screen and whose
 * negative button only closes it.
 */
package com.tornenor.tech.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.tornenor.tech.R;

public class SessionExpiredHandler {
  public static void handleInvalidToken(final Context context) {
    try {
      // Data is cleared before the dialog appears, so it is gone whichever button is pressed, or
      // if showing the dialog throws; any exception is printed and swallowed.
      com.tornenor.tech.utils.AccountManager.getInstance().clearUserData();
      DialogFactory.showAlertDialog(
              context,
              context.getString(R.string.token_has_invalid),
              context.getString(R.string.lable_yes),
              context.getString(R.string.lable_no),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  IntentNavigator.startLoginActivity(context);
                }
              },
              null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
