// Stand-in for the Helpshift SDK's support screen (see com/helpshift/Helpshift.java): a plain local
// screen that names the requested support mode. While it shows the chat, support pushes are not
// posted as notifications (SdkState2.isChatVisible).
package com.helpshift.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.helpshift.core.SdkState2;

public class HSMainActivity extends Activity {
    private boolean isChat() {
        return "WEBCHAT_SERVICE_FLAG".equals(getIntent().getStringExtra("SERVICE_MODE"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        // Only a label naming the mode is shown. The real screen displays the actual help center
        // or conversation.
        text.setText(isChat() ? "Support chat" : "Help center");
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkState2.INSTANCE.isChatVisible = isChat();
    }

    @Override
    protected void onPause() {
        SdkState2.INSTANCE.isChatVisible = false;
        super.onPause();
    }
}
