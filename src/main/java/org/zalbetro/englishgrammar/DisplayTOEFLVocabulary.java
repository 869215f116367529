/*
 * Shows one word from a JSON asset named by extra "0". The word, its type in parentheses and its
 * meaning go into text views, and example, part of speech and usage tips go into an HTML detail
 * page. onCreate starts at the index in extra "1". Previous and Next call showWord with the index
 * one lower or higher, and the method wraps around the list. The voice button plays the current
 * word's audio value.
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
public class DisplayTOEFLVocabulary extends AppCompatActivity implements
		View.OnClickListener {
	private AQuery query;
	/**
	 * audio is read by the voice button and must come from the last successful showWord.
	 */
	private String audio, dataFile;
	private int index;
	private InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * Go back
	 */
	private void close() {
		// Short-circuit on the ads flag keeps the interstitial from being used when it was never
		// created.
		if (AppConfig.adsEnabled && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		finish();
	}

	/**
	 * Integer.MIN_VALUE starts from intent extra "1" (default 0). Extra "0" names the JSON asset
	 * file, which is reread on every call.
	 */
	private void showWord(int wordIndex) {
		try {
			// The file name and the whole list are reread on every step, so nothing but the index
			// carries over between calls.
			dataFile = getIntent().getStringExtra("0");
			index = wordIndex != Integer.MIN_VALUE ? wordIndex : getIntent().getIntExtra(
					"1", 0);

			// An empty array makes the modulo below divide by zero. That is caught and logged at
			// the end.
			String data = AppUtils.readAssetText(this, dataFile);
			JSONArray entries = new JSONArray(data);

			// Adding the length before the modulo wraps past either end. With 20 words, index 20
			// picks entry 0 and -1 entry 19. The index field keeps the wrapped value.
			index = (index + entries.length()) % entries.length();
			JSONObject jsonWord = entries.getJSONObject(index);

			// getString throws for a missing key. All five keys must exist, even when empty, for
			// the page to render.
			audio = jsonWord.getString("audio");
			String example = jsonWord.getString("example");
			String tips = jsonWord.getString("tips");
			String psp = jsonWord.getString("psp");

			query.id(R.id.txtDetailWord).text(jsonWord.getString("word"));
			query.id(R.id.txtDetailPhonetic).text(
					String.format("(%s)", jsonWord.getString("type")));
			query.id(R.id.txtDetailShortMeaning)
					.text(jsonWord.getString("meaning"));

			StringBuilder tabContent = new StringBuilder();
			tabContent.append("<html><head>");
			tabContent.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'><link type='text/css' rel='stylesheet' href='core.css'/>");
			tabContent.append("</head><body>");

			// Only non-empty fields get a paragraph. A word with just tips yields a single "Usage
			// tips" section.
			if (!example.equals("")) {
				tabContent.append(String.format(
						"<p><b>Example:</b> %s</p>", example));
			}

			if (!psp.equals("")) {
				tabContent.append(String.format(
						"<p><b>Part of speech:</b> %s</p>", psp));
			}

			if (!tips.equals("")) {
				tabContent.append(String.format(
						"<p><b>Usage tips:</b> %s</p>", tips));
			}
			
			tabContent.append("</body>").append("</html>");

			AppUtils.loadHtml(this, R.id.wvDetailMeaning, tabContent.toString(),
					"file:///android_asset/res/");
		} catch (Exception ex) {
			// Any failure is only logged. Views already updated above keep their new text.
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
		// Previous and Next pass index minus or plus one. Wrapping, for example from -1 to the
		// last entry, happens inside showWord.
		switch (v.getId()) {
		case R.id.cmdDetailMeaningPrevious:
			showWord(index - 1);
			break;
		case R.id.cmdDetailVoice:
			AppUtils.playAudio(audio);
			break;
		case R.id.cmdDetailMeaningNext:
			showWord(index + 1);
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
		showWord(Integer.MIN_VALUE);

		// init admod
		if (AppConfig.adsEnabled) {
			// One ad request serves both the banner and the interstitial.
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
