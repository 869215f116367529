/*
 * Shows one story page from the assets inside a web view. The story is picked by its position in a
 * JSON list asset named by extra "1", starting at extra "2" and resolved against the base URL in
 * extra "0". Previous and Next move the index modulo count and reload. count is only set by
 * loadStory, so stepping relies on a load having succeeded. The action bar title follows the
 * story's title.
 */
package org.zalbetro.englishgrammar;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import common.ads.util.AdHelper;

/**
 * Handle display story
 * 
 */
public class DisplayStory extends AppCompatActivity implements
		View.OnClickListener {
	private AQuery query;
	private String baseUrl, dataFile, title;
	/**
	 * index is the position in the list asset. count is that list's length, saved by loadStory so
	 * onClick can wrap without rereading the file.
	 */
	private int index, count;
	private InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * Close screen
	 */
	private void close() {
		// The ads flag is tested first, so the interstitial is only used when onCreate created it.
		if (AppConfig.adsEnabled && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		finish();
	}

	/**
	 * Must run before loadStory: it creates the AQuery and sets baseUrl, dataFile and index, which
	 * loadStory reads.
	 */
	private void setupViews() {
		query = new AQuery(this);

		query.id(R.id.cmdStoryPrevious).clicked(this);
		query.id(R.id.cmdStoryNext).clicked(this);

		// allow zoom image
		AppUtils.setZoomControls(this, R.id.wvStoryData, true);

		// load url to web view
		baseUrl = getIntent().getStringExtra("0");
		dataFile = getIntent().getStringExtra("1");
		index = getIntent().getIntExtra("2", 0);
	}

	private void loadStory() {
		try {
			String data = AppUtils.readAssetText(this, dataFile);
			JSONArray entries = new JSONArray(data);

			// The index is used as given. Wrapping is done by onClick before calling this method.
			JSONObject jsonEntry = entries.getJSONObject(index);
			count = entries.length();

			String url = jsonEntry.getString("url").replace(
					"file:///android_asset/", "");
			// Html.fromHtml turns markup and entities in the title into plain text suitable for
			// the action bar.
			title = Html.fromHtml(jsonEntry.getString("title")).toString();

			// The story file is read as text and loaded with baseUrl, so its relative links
			// resolve under that base.
			String content = AppUtils.readAssetText(this, url);

			// If anything above throws, the empty catch leaves the previous story and title on
			// screen.
			AppUtils.loadHtml(this, R.id.wvStoryData, content, baseUrl);
			setTitle(title);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBackPressed() {
		close();
	}

	/**
	 * Handle click event
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cmdStoryPrevious:
			// Adding count minus one instead of subtracting one keeps the result non-negative.
			// With count 5, index 0 becomes (0 + 4) % 5 = 4.
			index = (index + count - 1) % count;
			break;
		case R.id.cmdStoryNext:
			// With count 5, index 4 becomes (4 + 1) % 5 = 0.
			index = (index + 1) % count;
			break;
		}

		// Runs for every click that reaches this listener, after the index has been moved.
		loadStory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storycontent);

		// Enable back button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setupViews();
		loadStory();

		// init admod
		if (AppConfig.adsEnabled) {
			AdRequest adRequest = AdHelper.buildAdRequest(this);
			adView = AdHelper.createBanner(this, R.id.ad_view_container, R.string.admobBannerUnitId, adRequest);
			interstitialAd = AdHelper.createInterstitial(this, R.string.admobInterstitialUnitId, adRequest);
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
