/*
 * Shows a native Android alert dialog from a string array and reports which button was tapped
 * through a callback. The class is a lazily created singleton, and mainActivity must be set before
 * showAlertView runs, because the dialog builder uses it as its context.
 */
package com.mellero.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertPlugin {
    public interface AlertViewCallback {
        public void onButtonTapped(int buttonIndex);
    }

    private static AlertPlugin instance;
    /**
     * Static and shared by every caller. It must be assigned before any dialog is built.
     */
    public static Activity mainActivity;

    public static AlertPlugin getInstance(){
        if(instance == null){
            instance = new AlertPlugin();
        }
        return instance;
    }
    /**
     * messages holds the title, the body, then button labels. A length of exactly 3 gives one
     * button; any other length also reads messages[3].
     */
    public void showAlertView(final String[] messages, final AlertViewCallback callback){
        final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);

        builder.setTitle(messages[0])
                .setMessage(messages[1]);

        //ok button only
        if(messages.length == 3){
            builder.setPositiveButton(messages[2], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // id is the platform button constant: -1 (BUTTON_POSITIVE) here and -2
                    // (BUTTON_NEGATIVE) for cancel. The callback tells the buttons apart by this
                    // value.
                    callback.onButtonTapped(id);
                }
            });
        }
        //cancel + ok button
        else {
            builder.setNegativeButton(messages[2], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    callback.onButtonTapped(id);
                }
            })
            .setPositiveButton(messages[3], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    callback.onButtonTapped(id);
                }
            });

        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
