/*
 * Shows the service agreement screen: start launches it with a plain Intent from the given
 * Context, and onCreate inflates the agreement layout, sets the top bar's back text and makes back
 * finish the activity.
 */
package com.tornenor.tech.ui.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;

public class ProtocolActvity extends BririVanBaseSwipeDismissActivity {
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ProtocolActvity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_protocol);
        setTopBarBackText("优米红包服务协议");
        setBackFinish();
    }
}
