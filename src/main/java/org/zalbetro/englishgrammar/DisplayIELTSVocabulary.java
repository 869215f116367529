/*
 * Shows one vocabulary entry: the word, phonetic and short meaning in text views, and a detail
 * page built as HTML from a per-entry JSON asset. onCreate fills the entry from intent extras.
 * Previous and Next call showEntry with the index one lower or higher, which rereads the entry
 * list named by extra "5" and wraps around. The voice button plays the current entry's audio
 * value. Leaving shows a loaded interstitial before finishing.
 */
package org.zalbetro.englishgrammar;

import android.os.Bundle;
import android.util.Log;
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
 * Vocabulary detail
 * 
 */
public class DisplayIELTSVocabulary extends AppCompatActivity implements
		View.OnClickListener {
	private AQuery query;
	/**
	 * State of the entry on screen. audio is read by the voice button and index by Previous and
	 * Next, so both must be set before those buttons act.
	 */
	private String word, meaning, phonetic, audio, dataFile, contentUrl;
	private int index;
	/**
	 * Only created when ads are enabled. close tests the ads flag first, so the field is not
	 * touched otherwise.
	 */
	private InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * Go back
	 */
	private void close() {
		// Short-circuit order matters here: with ads off, isLoaded is never called on the
		// unassigned interstitial.
		if (AppConfig.adsEnabled && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		finish();
	}

	/**
	 * Integer.MIN_VALUE fills the fields from intent extras "0" to "4" and the index from "6".
	 * Any other entryIndex reads that entry from the JSON array in asset file "5", which is reread
	 * on every call.
	 */
	private void showEntry(int entryIndex) {
		try {
			if (entryIndex != Integer.MIN_VALUE) {
				dataFile = getIntent().getStringExtra("5");

				index = entryIndex;
				// An empty array makes the modulo below divide by zero. The catch at the end logs
				// that, and the previously shown entry stays on screen.
				String data = AppUtils.readAssetText(this, dataFile);
				JSONArray entries = new JSONArray(data);

				// Adding the length before the modulo wraps past either end. With 10 entries, index
				// 10 selects entry 0 and -1 selects entry 9. The index field keeps the wrapped value.
				index = (index + entries.length()) % entries.length();
				JSONObject jsonEntry = entries.getJSONObject(index);
				word = jsonEntry.getString("word");
				phonetic = jsonEntry.getString("phonetic");
				meaning = jsonEntry.getString("meaning");
				audio = jsonEntry.getString("audio");
				// Stripping the file URL prefix turns it into an asset-relative path, in the same
				// form as dataFile passed to readAssetText above.
				contentUrl = jsonEntry.getString("url").replace(
						"file:///android_asset/", "");
			} else {
				word = getIntent().getStringExtra("0");
				meaning = getIntent().getStringExtra("1");
				phonetic = getIntent().getStringExtra("2");
				audio = getIntent().getStringExtra("3");
				contentUrl = getIntent().getStringExtra("4");
				index = getIntent().getIntExtra("6", 0);
			}

			query.id(R.id.txtDetailWord).text(word);
			query.id(R.id.txtDetailPhonetic).text(phonetic);
			query.id(R.id.txtDetailShortMeaning).text(meaning);

			StringBuilder tabContent = new StringBuilder();
			tabContent.append("<html><head>");
			tabContent.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'><link type='text/css' rel='stylesheet' href='core.css'/>");
			tabContent.append("</head><body>");

			// The content asset is a JSON array of types. Each type has listGroupMeaning objects
			// with mainMeaning, mainSample and an otherMeaning array of meaning/sample pairs.
			String contentData = AppUtils.readAssetText(this, contentUrl);
			JSONArray contentEntry = new JSONArray(contentData);
			for (int typeIndex = 0; typeIndex < contentEntry.length(); typeIndex++) {
				JSONObject jType = contentEntry.getJSONObject(typeIndex);

				String type = jType.getString("type");
				// Each type becomes an italic heading followed by its own ordered list.
				tabContent.append("<h3><i>").append(type).append("</i></h3>");

				JSONArray jListGroupMeaning = jType.getJSONArray("listGroupMeaning");
				tabContent.append("<ol>");
				for (int mIndex = 0; mIndex < jListGroupMeaning.length(); mIndex++) {
					JSONObject jMeaning = jListGroupMeaning.getJSONObject(mIndex);

					String mainMeaning = jMeaning.getString("mainMeaning");
					String mainSample = jMeaning.getString("mainSample");

					// Main and other meanings are sibling list items in one ol, so numbering runs
					// on across them. A main meaning with two others is numbered 1, 2, 3, and the
					// next main meaning is numbered 4.
					tabContent.append("<li><b>").append(mainMeaning)
							.append("</b></li>");
					tabContent.append("<i>Ex: ").append(mainSample)
							.append("</i>");

					JSONArray jOtherMeaning = jMeaning
							.getJSONArray("otherMeaning");
					for (int oIndex = 0; oIndex < jOtherMeaning.length(); oIndex++) {
						JSONObject jObject = jOtherMeaning.getJSONObject(oIndex);

						String otherMeaning = jObject.getString("meaning");
						String otherSample = jObject.getString("sample");

						tabContent.append("<li><b>").append(otherMeaning)
								.append("</b></li>");
						tabContent.append("<i>Ex: ").append(otherSample)
								.append("</i>");
					}
				}

				tabContent.append("</ol>");
			}

			tabContent.append("</body>").append("</html>");

			AppUtils.loadHtml(this, R.id.wvDetailMeaning, tabContent.toString(),
					"file:///android_asset/res/");
		} catch (Exception ex) {
			Log.d("devlog", ex.toString());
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
		// Previous and Next pass index minus or plus one and leave wrapping to showEntry. When the
		// screen came from intent extras, the first step uses the index from extra "6".
		switch (v.getId()) {
		case R.id.cmdDetailMeaningPrevious:
			showEntry(index - 1);
			break;
		case R.id.cmdDetailVoice:
			AppUtils.playAudio(audio);
			break;
		case R.id.cmdDetailMeaningNext:
			showEntry(index + 1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocabularydetail);

		// Enable back button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		AppUtils.setZoomControls(this, R.id.wvDetailMeaning, true);

		query = new AQuery(this);

		query.id(R.id.cmdDetailVoice).clicked(this);
		query.id(R.id.cmdDetailMeaningNext).clicked(this);
		query.id(R.id.cmdDetailMeaningPrevious).clicked(this);

		// init word
		showEntry(Integer.MIN_VALUE);

		// init admod
		if (AppConfig.adsEnabled) {
			// One ad request is shared by the banner and the interstitial.
			AdRequest adRequest = AdHelper.buildAdRequest(this);
			adView = AdHelper.createBanner(this, R.id.ad_view_container, R.string.admobBannerUnitId, adRequest);
			// Assigned only in this branch, which is why close and the flag check depend on each
			// other.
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
