/*
 * Activity that lists words from an encrypted JSON asset and opens a detail screen for the tapped
 * word. setupViews reads the title and asset path from extras "0" and "1". loadWords then decodes
 * the asset, filters entries by a lowercase substring, and fills the adapter together with
 * wordPlaces. The search and clear buttons reload through loadWords, and a banner ad is added when
 * ads are enabled and destroyed with the activity.
 */
package org.zalbetro.englishgrammar;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import common.ads.util.AdHelper;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class ListTOEFLWords extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private AdView adView;
	private AQuery query;
	private WordAdapter wordAdapter;
	private String assetPath;
	// Each listed word's place in the whole asset, by row.
	private final ArrayList<Integer> wordPlaces = new ArrayList<>();

    /**
     * Must run before loadWords, which needs the assetPath and wordAdapter set here.
     */
    private void setupViews() {
        query = new AQuery(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("0");
		assetPath = getIntent().getStringExtra("1");
        setTitle(title);
        wordAdapter = new WordAdapter(this, R.layout.listvocabularyitem);
        query.id(R.id.lstVocabulary).itemClicked(this);
        query.id(R.id.cmdListSearchVocabulary).clicked(this);
        query.id(R.id.cmdListClearSearchVocabulary).clicked(this);
    }

    /**
     * Rereads and decodes the whole asset on every call, then rebuilds both lists in step so that
     * adapter row n matches wordPlaces entry n. For example, with words ["abandon", "able",
     * "cable"] and search "abl", the rows hold able and cable and wordPlaces holds 1 and 2.
     */
    private void loadWords(String searchText) {
		try {
			String content = AppUtils.readAssetText(this, assetPath);
			wordAdapter.clear();
			wordPlaces.clear();
			JSONArray list = new JSONArray(content);
			for (int i = 0; i < list.length(); i++) {
				JSONObject entry = list.getJSONObject(i);
				String word = entry.getString("word");
				String meaning = entry.getString("meaning");
				String audio = entry.getString("audio");
				// searchText is expected to be lowercased already. The empty string matches every
				// word, which is how the full list is shown.
				if (word.toLowerCase().contains(searchText)) {
					// Phonetic and url are left empty because these entries are read without those
					// fields.
					wordAdapter.add(new WordItem(word, "", meaning, audio, ""));
					wordPlaces.add(i);
				}
			}
			query.id(R.id.lstVocabulary).adapter(wordAdapter);
			wordAdapter.notifyDataSetChanged();
			// The result-count dialog appears only for a real search, not for the initial or
			// cleared load.
			if (!searchText.equals("")) {
				String message = String.format(getString(R.string.msgSearchComplete), wordAdapter.getCount());
				AppUtils.showMessage(this, getString(R.string.app_name), message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cmdListSearchVocabulary:
				// Lowercased here so that the match in loadWords is case-insensitive.
				loadWords(query.id(R.id.txtListSearchVocabulary).getText().toString().toLowerCase());
				break;
			case R.id.cmdListClearSearchVocabulary:
				query.id(R.id.txtListSearchVocabulary).text("");
				loadWords("");
				break;
			default:break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listvocabulary);
        setupViews();
        loadWords("");
        if (AppConfig.adsEnabled) {
            adView = AdHelper.createBanner(this, R.id.ad_view_container, R.string.admobBannerUnitId, AdHelper.buildAdRequest(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mnushare, menu);
        ShareActionProvider shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_item_share));
        shareProvider.setShareIntent(AppUtils.createShareIntent(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // adView stays null when ads are off, hence the null check.
        if (AppConfig.adsEnabled && adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Sends the asset path as extra "0" and, as "1", the word's place in the whole asset,
            // whatever the search left in the list.
            AppUtils.startActivityWithExtras(this, DisplayTOEFLVocabulary.class, this.assetPath, wordPlaces.get(position));
        } catch (Exception e) {
            Log.d("devlog", e.toString());
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
		return super.onOptionsItemSelected(item);
	}
}
