/*
 * Shows HTML in a web view. The page can come from a URL in extra "0", from raw HTML in extra
 * "data" resolved against the base URL in extra "1", or from both. When both are given, the data
 * load runs second. The refresh button reloads only the "data" extra, and a banner ad lives from
 * onCreate to onDestroy when ads are enabled.
 */
package org.zalbetro.englishgrammar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdView;

import common.ads.util.AdHelper;

public class DisplayHTML extends AppCompatActivity implements View.OnClickListener {
	private AQuery query;
	/**
	 * Read once in onCreate and reused by every refresh click, so a refresh resolves relative
	 * links the same way the first load did.
	 */
	private String baseUrl;
	private AdView adView;

	/**
	 * back to list items
	 */
	private void close() {
		finish();
	}

	/**
	 * load data value
	 */
	private void loadData() {
		// Nothing is loaded when the extra is absent, so a URL-only page is never overwritten by
		// refresh.
		String data = getIntent().getStringExtra("data");
		if (data != null) {
			AppUtils.loadHtml(this, R.id.webData, data, baseUrl);
		}
	}

	@Override
	public void onBackPressed() {
		close();
	}

	/**
	 * action button click
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cmdHTMLRefresh) {
			loadData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webcontent);

		// support actionbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// init query
		query = new AQuery(this);

		// allow zoom image
		AppUtils.setZoomControls(this, R.id.webData, true);

		// load url to web view
		String url = getIntent().getStringExtra("0");
		if (url != null) {
			AppUtils.loadUrl(this, R.id.webData, url);
		}

		// load data from extras
		baseUrl = getIntent().getStringExtra("1");
		// baseUrl must be assigned just above, before this call, because loadData reads the field
		// rather than taking it as a parameter.
		loadData();

		// display refresh button
		if (getIntent().getIntExtra("cmdHTMLRefresh", 0) == View.INVISIBLE) {
			// View.INVISIBLE is 4. Any other value, including the default 0 when the extra is
			// absent, takes the else branch and shows the button.
			findViewById(R.id.cmdHTMLRefresh).setVisibility(View.INVISIBLE);
		} else {
			Bitmap refreshBitmap = (Bitmap) getIntent().getExtras().get(
					"bmpRefresh");

			// The button's image comes from the bitmap extra "bmpRefresh", and its clicks go to
			// onClick.
			query.id(R.id.cmdHTMLRefresh).image(refreshBitmap);
			query.id(R.id.cmdHTMLRefresh).clicked(this);
		}

		// init admod
		if (AppConfig.adsEnabled) {
			// Kept in a field so onDestroy can release it. The field stays null when ads are
			// disabled.
			adView = AdHelper.createBanner(this, R.id.ad_view_container, R.string.admobBannerUnitId, AdHelper.buildAdRequest(this));
		}
	}

	// create option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.mnushare, menu);

		MenuItem shareMenuItem = menu.findItem(R.id.menu_item_share);
		ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(shareMenuItem);
		shareActionProvider.setShareIntent(AppUtils.createShareIntent(this));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// The null check covers the case where banner creation never ran.
		if (AppConfig.adsEnabled && adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			close();
		}
		return super.onOptionsItemSelected(item);
	}
}
