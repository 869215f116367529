/*
 * Home screen activity that wires each menu button to a handler opening a list or help screen,
 * passing a title and an asset path as positional extras. Back, the up arrow and the exit button
 * all go through a confirmation dialog instead of closing at once. On destroy, the AQuery cache is
 * cleared in the background when this activity is the task's root.
 */
package org.zalbetro.englishgrammar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;

public class MainMenu extends AppCompatActivity implements View.OnClickListener {

    private AQuery query;

    /**
     * Yes finishes the activity, and No only dismisses the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(getString(R.string.lblCloseApp))
                .setMessage(getString(R.string.lblConfirmClose))
                .setPositiveButton(getString(R.string.lblYes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.lblNo), null)
                .show();
    }

    /**
     * Registers this activity as the click handler for every menu button and shows the installed
     * versionName. If reading the version fails, the version text is left unchanged.
     */
    private void setupViews() {
        query = new AQuery(this);
        query.id(R.id.cmdGrammarLessons).clicked(this);
        query.id(R.id.cmdIdioms).clicked(this);
        query.id(R.id.cmdIVerb).clicked(this);
        query.id(R.id.cmdIVerbFull).clicked(this);
        query.id(R.id.cmdIeltsVocabulary).clicked(this);
        query.id(R.id.cmdToeflVocabulary).clicked(this);
        query.id(R.id.cmdChatBot).clicked(this);
        query.id(R.id.cmdHelp).clicked(this);
        query.id(R.id.cmdExit).clicked(this);
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            query.id(R.id.txtAppVersion).text(packageInfo.versionName);
        } catch (Exception ex) {            
        }
    }
    
    @Override
    public void onBackPressed() {    
    	// Back never finishes the activity directly; only the dialog's Yes does.
    	showExitDialog();
    }

	@Override
	public void onClick(View view) {
		// Extras follow the startActivityWithExtras ordering: "0" is the screen title and "1" is
		// the asset path, which the list screens read. Help passes only a page address as "0".
		switch (view.getId()) {
            case R.id.cmdIeltsVocabulary:
                // IELTS opens the vocabulary list, which reads the word, phonetic, meaning, audio
                // and url fields.
                AppUtils.startActivityWithExtras(this, ListVocabulary.class, getString(R.string.cmdIeltsVocabulary), "ieltswords/menu.xz");
                break;
            case R.id.cmdToeflVocabulary:
                // TOEFL words open ListStory with their menu asset, not ListTOEFLWords.
                AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdToeflVocabulary), "400wordstoefl/menu.xz");
                break;
			case R.id.cmdGrammarLessons:
                AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdGrammarLessons), "grammar/menu.xz");
				break;
			case R.id.cmdIdioms:
                AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdIdioms), "idiom/menu.xz");
				break;
			case R.id.cmdHelp:
                AppUtils.startActivityWithExtras(this, DisplayHTML.class, "file:///android_asset/help/about.htm");
				break;
			case R.id.cmdIVerb:
                AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdIVerb), "iverb/menu.xz");
				break;
			case R.id.cmdIVerbFull:
                AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdIVerbFull), "iverbfull/menu.xz");
				break;
			case R.id.cmdExit:
				showExitDialog();
				break;
			default:break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
        // The up arrow on this screen asks to exit, through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupViews();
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
        super.onDestroy();
        // Clears the AQuery file cache only when this is the task's root activity, so the app's
        // stack is ending.
        if (isTaskRoot()) {
            AQUtility.cleanCacheAsync(this);
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up from the home screen means leaving the app, so it shares the exit confirmation.
            showExitDialog();
        }
		return super.onOptionsItemSelected(item);
	}
}
