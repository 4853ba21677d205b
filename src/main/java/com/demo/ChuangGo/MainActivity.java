/*
 * Shows the main layout full screen, without a title, for three seconds. It then opens ShowEdit
 * with extra kai set to t and finishes itself, unless it is already finishing.
 */
package com.demo.ChuangGo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// The wait runs on its own thread, so the UI thread stays free to draw the layout.
		new Thread(){
			public void run() {
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Left with Back in the meantime: the app is not reopened.
				if(isFinishing()){
					return;
				}
				Intent intent=new Intent(MainActivity.this,ShowEdit.class);
				intent.putExtra("kai", "t");
				MainActivity.this.startActivity(intent);
				MainActivity.this.finish();
			};
		}.start();
	}
}
