/*
 * Shows the push layout and starts the push service when created, using the key that
 * PushUtils.getMetaValue finds under api_key.
 */
package mirelio.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

import mirelio.push.PushUtils;

public class PushActivity  extends Activity{
    public String tag = "PushActivity";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_push);

	Resources resource = this.getResources();
	String pkgName = this.getPackageName();

	// The application context is passed so that starting the service is not tied to this
	// activity's lifetime.
	PushManager.startWork(getApplicationContext(),
		0,
		PushUtils.getMetaValue(PushActivity.this, "api_key"));
    }

    /**
     * Opens the push library's media list screen by its class name; NEW_TASK lets it start in its
     * own task.
     */
    private void openMediaList(){
    	Intent notifyIntent = new Intent();
		notifyIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(notifyIntent);
    }
}
