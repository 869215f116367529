/*
 * Lists entries from a JSON asset named by extra "1", with the title taken from extra "0". The
 * list is filtered by a lowercase keyword matched against title and description, and entries of
 * type "none" are skipped. Tapping an entry opens a screen by its type. "html" opens DisplayStory
 * at an index taken from the file name, "list" opens another ListStory on the entry's own file,
 * and "listword" opens ListTOEFLWords.
 */
package org.zalbetro.englishgrammar;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import common.ads.util.AdHelper;

/**
 * Display story list
 * 
 */

public class ListStory extends AppCompatActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private AQuery query;
	/**
	 * Created in setupViews but attached to the list view only by filterStories.
	 */
	private EntryAdapter adapter;
	/**
	 * Passed on to DisplayStory so it can step through the other entries of this same list.
	 */
	private String dataFile;
	private AdView adView;

	/**
	 * Returns the text after the last slash, so "res/stories/3.html" gives "3.html". With no
	 * slash, or a slash only at position 0, the whole path is returned. A null path throws inside
	 * the try, and the method returns "".
	 */
	private String getFileName(String path) {
		try {
			int lastSlash = path.lastIndexOf('/');

			return lastSlash > 0 ? path.substring(lastSlash + 1) : path;
		} catch (Exception ex) {
			return "";
		}
	}

	private void setupViews() {
		query = new AQuery(this);

		// support actionbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// show list title
		String subTitle = getIntent().getStringExtra("0");
		// Read here because filterStories rereads this asset on every search.
		dataFile = getIntent().getStringExtra("1");
		setTitle(subTitle);

		// listview adapter
		adapter = new EntryAdapter(this, R.layout.liststoryitem);
		query.id(R.id.lstStory).itemClicked(this);

		// handle search button
		query.id(R.id.cmdListSearch).clicked(this);
		query.id(R.id.cmdListClearSearch).clicked(this);
	}

	/**
	 * Filter stories by keyword
	 * 
	 * @param keyword
	 */
	private void filterStories(String keyword) {
		// The asset is reread on each call, so every search starts from the full list.
		try {
			String data = AppUtils.readAssetText(this, dataFile);

			// The adapter is cleared before parsing, so a parse failure leaves the list empty.
			adapter.clear();

			JSONArray entries = new JSONArray(data);

			for (int index = 0; index < entries.length(); index++) {
				JSONObject entry = entries.getJSONObject(index);

				String imageUrl = entry.getString("imageurl");
				String title = entry.getString("title");
				String description = entry.getString("description");
				String url = entry.getString("url");
				String type = entry.getString("type");

				// The keyword is expected in lower case, since only title and description are
				// lowercased here. An empty keyword matches every entry because contains("") is
				// true.
				if (!type.equals("none")) {
					if (title.toLowerCase().contains(keyword)
							|| description.toLowerCase().contains(keyword)) {
						adapter.add(new VocabularyEntry(imageUrl, title,
								description, url, type));
					}
				}

			}

			// Reattaching the adapter and notifying it refreshes the list after the rebuild.
			query.id(R.id.lstStory).adapter(adapter);
			adapter.notifyDataSetChanged();

			// notify search result
			if (!keyword.equals("")) {
				String msgSearchCompleteFormat = getString(R.string.msgSearchComplete);

				String msgSearchComplete = String.format(
						msgSearchCompleteFormat, adapter.getCount());

				AppUtils.showMessage(this, getString(R.string.app_name),
						msgSearchComplete);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Handle click event
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cmdListClearSearch:
			// Clearing only empties the search box. The list stays filtered until the next search.
			query.id(R.id.txtListSearch).text("");
			break;
		case R.id.cmdListSearch:
			String searchText = query.id(R.id.txtListSearch).getText()
					.toString().toLowerCase();
			filterStories(searchText);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liststory);

		setupViews();

		// get stories
		filterStories("");

		// init admob
		if (AppConfig.adsEnabled) {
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
		if (AppConfig.adsEnabled && adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Display story view
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			VocabularyEntry entry = (VocabularyEntry) parent
					.getItemAtPosition(position);

			String subTitle = entry.getTitle();
			String entryType = entry.getType();
			String subDataFile = entry.getUrl().replace(
					"file:///android_asset/", "");

			// The story index is the file name's leading number minus one, so "3.html" gives index
			// 2. A name without a dot or with a non-number before it throws, and the catch below
			// only logs it, so nothing opens.
			if (entryType.equals("html")) {
				String fileName = getFileName(entry.getUrl());
				int index = Integer.parseInt(fileName.substring(0,
						fileName.indexOf('.'))) - 1;

				// display html
				AppUtils.startActivityWithExtras(this, DisplayStory.class,
						"file:///android_asset/res/", dataFile, index);
			} else if (entryType.equals("list")) {
				// Nested lists open another instance of this same screen on the entry's own data
				// file.
				AppUtils.startActivityWithExtras(this, ListStory.class,
						subTitle, subDataFile);
			} else if (entryType.equals("listword")) {
				AppUtils.startActivityWithExtras(this, ListTOEFLWords.class,
						subTitle, subDataFile);
			}

		} catch (Exception ex) {
			Log.d("devlog", ex.toString());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Home finishes this screen. Back keeps the default behaviour.
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
