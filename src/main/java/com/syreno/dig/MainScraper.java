/*
 * Scraper selection screen that, on creation, asks for storage read and write permission through
 * TedPermissionActivity. The request works by pushing a PermissionCallback onto the library's
 * static listener stack and then starting that activity with the options packed as intent extras.
 * A denial lists the refused permissions in a toast, and a grant does nothing. Some scraper
 * buttons open their screen at once, and others first show an instruction dialog whose OK button
 * starts it. The action bar's up arrow finishes the screen.
 */
package com.syreno.dig;


import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionCallback;

import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.ArrayDeque;
import java.util.List;

public class MainScraper extends AppCompatActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_scraper);

		// getSupportActionBar() returns null when the theme has no action bar, so these calls need
		// a theme that provides one.
		getSupportActionBar().setTitle("Select Scraper");
		getSupportActionBar().setSubtitle("Choose from list below:");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// A grant needs no action here; a denial shows the refused permission names in a short
		// toast.
		PermissionCallback listener = new PermissionCallback() {
			@Override
			public void onPermissionGranted() {

			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {

				Toast.makeText(MainScraper.this.getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

			}
		};
		// Button labels for the library's dialogs, read from string resources before the intent is
		// built.
		String closeText = getString(R.string.tedpermission_close);
		String confirmText = getString(R.string.tedpermission_confirm);
		// Both storage permissions are requested together in one launch of the permission
		// activity.
		String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
		// Fails fast with an IllegalArgumentException when the permission array is empty.
		if (permissions.length == 0) {
			throw new IllegalArgumentException("You must setPermissions() on TedPermission");
		}
		// runtime permissions are only requested on Android 6.0 and above
		if (Build.VERSION.SDK_INT >= 23) {
			Intent intent = new Intent(this, TedPermissionActivity.class);
			// The extra keys are the names the permission activity reads. The rationale title,
			// rationale message, deny title and settings button text are passed as explicit nulls;
			// only the deny message, package name, settings flag and the two labels carry values.
			intent.putExtra("permissions", permissions);
			intent.putExtra("rationale_title", (CharSequence) null);
			intent.putExtra("rationale_message", (CharSequence) null);
			intent.putExtra("deny_title", (CharSequence) null);
			intent.putExtra("deny_message",
					"If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]");
			intent.putExtra("package_name", getPackageName());
			intent.putExtra("setting_button", true);
			intent.putExtra("denied_dialog_close_text", closeText);
			intent.putExtra("rationale_confirm_text", confirmText);
			intent.putExtra("setting_button_text", (CharSequence) null);
			// SCREEN_ORIENTATION_UNSPECIFIED leaves the permission screen's orientation to the
			// system.
			intent.putExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// NO_USER_ACTION stops onUserLeaveHint from being called on this activity when the
			// permission screen comes to the front.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// The stack is static and shared, and it is created on first use. The listener is
			// pushed before startActivity so it is already on the stack when the permission screen
			// runs.
			if (TedPermissionActivity.permissionListenerStack == null) {
				TedPermissionActivity.permissionListenerStack = new ArrayDeque<>();
			}
			TedPermissionActivity.permissionListenerStack.push(listener);
			startActivity(intent);
			// After the request starts, each permission is marked as no longer a first request in
			// PREFS_NAME_PERMISSION, under the key IS_FIRST_REQUEST_ plus its name, for example
			// IS_FIRST_REQUEST_android.permission.READ_EXTERNAL_STORAGE. Each one gets its own
			// apply().
			for (String permission : permissions) {
				getSharedPreferences("PREFS_NAME_PERMISSION", 0).edit().putBoolean("IS_FIRST_REQUEST_" + permission, false)
						.apply();
			}
		}

	}

	/**
	 * Opens the BBB scraper directly, with no instruction dialog.
	 */
	public void bbbScraper(View view) {
		Intent intent = new Intent(this, BbbScraper.class);
		startActivity(intent);
	}

	/**
	 * The Yelp steps are shown first, and the exporter starts only from OK. Closing the dialog any
	 * other way starts nothing.
	 */
	public void openYelp(View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(MainScraper.this);
		alert.setTitle("INSTRUCTIONS");
		alert.setMessage("1. Click OK, Yelp homepage page will appear.\n2. Enter your Search Keyword in yelp search. For example 'Cafe in New York', 'Schools in Sydney' or any other local business search term. Then click Search Button. You can also open listings from categories.\n3. When you see search results, click blue SCRAPE ME button on top. \n4. Scraper will scrape all visible listings data automatically. Load more listings and repeat this process to get as many leads as you want or require\n5. After extraction, you can click on view database button above to see your scraped data. Remember that this scraper will not add any duplicate entry even it shows adding same entry multiple times. \n6. After viewing your scraped data, you can click download/export button to download data in excel spread sheet format or you can clear all data using delete button.\n7. You can share this Excel Spreadsheet File via email or you can view it using any spreadsheet viewer software like Google Sheets or Microsoft Excel.");
		alert.setIcon(R.drawable.ic_done);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(MainScraper.this, YelpExporter.class);
				startActivity(intent);

			}
		});
		alert.show();

	}

	/**
	 * Opens the settings screen for this scraper directly, with no instruction dialog.
	 */
	public void GmbScrape(View view) {
		Intent intent = new Intent(this, GmbSettings.class);
		startActivity(intent);
	}

	/**
	 * Same flow as openYelp: the instructions come first, and OK starts the target-list screen.
	 */
	public void targetList(View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(MainScraper.this);
		alert.setTitle("INSTRUCTIONS");
		alert.setMessage("1. Click OK, a form page will appear, enter your niche or keyword for targeted email list. Then enter website where you want to get your emails from like 'twitter.com' 'Instagram.com' or 'linkedin.com/in/' You also can leave it blank.\n2. After filling these details, click FIND EMAILS button. Scraper will initiate google search and fetch emails from google based on your given keyword and then extract targeted emails.\n3. When you stop this extraction, it will take a little while to stop then it will show you extracted emails. \n4. No duplicate email will be saved in database so you can try with different website and keywords. You can repeat this process with related different keywords to get as much data as you want or require.\n5. After extraction, you can click on view database button above to see your scraped email list data.\n6. After viewing your scraped data, you can click download/export button to download data in excel spread sheet format or you can clear all data using delete button.\n7. You can share this Excel Spreadsheet File via email or you can view it using any spreadsheet viewer software like Google Sheets or Microsoft Excel. You can use this excel file for business purpose and upload it to email marketing platforms or CRMs.");
		alert.setIcon(R.drawable.ic_done);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(MainScraper.this, TargetListZero.class);
				startActivity(intent);

			}
		});
		alert.show();
	}

	/**
	 * Same flow as openYelp: the instructions come first, and OK starts the web scraper screen.
	 */
	public void webB(View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(MainScraper.this);
		alert.setTitle("INSTRUCTIONS");
		alert.setMessage("1. Click OK, a form page will appear, enter your website URL containing emails such as 'https://google.com'. You can also select visit as desktop version too then click GO. \n3. When webpage loads fully, click SCRAPE ME button, All emails on that webpage will be extracted automatically and added to database. \n4. Repeat this process with other Webpages if you like.\n5. After extraction, you can click on view database button above to see your scraped email list data. Remember that this scraper will not add any duplicate email entry even it shows adding same entry multiple times. \n6. After viewing your scraped data, you can click download/export button to download data in excel spread sheet format or you can clear all data using delete button.\n7. You can share this Excel Spreadsheet File via email or you can view it using any spreadsheet viewer software like Google Sheets or Microsoft Excel.");
		alert.setIcon(R.drawable.ic_done);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(MainScraper.this, WebScraperZero.class);
				startActivity(intent);

			}
		});
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu resource, so the action bar shows no overflow
		// items, only the up arrow.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// android.R.id.home is the up arrow enabled in onCreate, and it just finishes back to the
		// previous screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		} else {

			return super.onOptionsItemSelected(item);
		}
	}

}
