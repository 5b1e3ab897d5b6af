// Stand-in for the host game (test fixture, not part of the SDK): the game's Activity. Like a
// channel framework's host, it hands each lifecycle call to the channel plug-in it is given.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import prj.chameleon.channelapi.SingleSDKChannelAPI;

public class ExampleGameActivity extends Activity {
    /** The game's channel plug-in. The host sets it before the activity starts. */
    static SingleSDKChannelAPI.SingleSDK channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("示例游戏");
        setContentView(title);
        if (channel != null) {
            channel.onCreate(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (channel != null) {
            channel.onResume(this, (code, json) ->
                    System.out.println("callback resume code=" + code + " json=" + json));
        }
    }

    @Override
    protected void onPause() {
        if (channel != null) {
            channel.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (channel != null) {
            channel.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (channel != null) {
            channel.onRestart(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (channel != null) {
            channel.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (channel != null) {
            channel.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (channel != null) {
            channel.onDestroy(this);
        }
        super.onDestroy();
    }
}
