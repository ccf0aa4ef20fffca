/*
 * Main menu screen: on creation it initializes the ad SDK and shows a splash ad before inflating
 * its layout. The layout's views call the three public handlers that take a View.
 */
package usa.mobile.boostcharge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Mm extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "206428672", true);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.mm);
		
		
	}
	
	public void cs(View v){
		Intent i= new Intent(getApplicationContext(), Test.class);
		startActivity(i);
		
	}
	
	public void cr(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds the store details link from this app's own package name, so it opens the page of
		// whatever package is running.
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		
		startActivity(intent);
		
	}
	
	
	public void cm(View v){
	Intent goToMarket = new Intent(Intent.ACTION_VIEW,
	Uri.parse("market://search?q=pub:Usa4Mobile"));
	startActivity(goToMarket);
	
	}
	

}
