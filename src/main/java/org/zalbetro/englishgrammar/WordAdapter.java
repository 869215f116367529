/*
 * List adapter that fills rows from WordItem objects. The word and phonetic are rendered as HTML,
 * while the meaning is shown as plain text.
 */
package org.zalbetro.englishgrammar;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;

public final class WordAdapter extends ArrayAdapter<WordItem> {

	/**
	 * ensureView resets this for each row, so it points at the row currently being built.
	 */
	private AQuery query;
	private final int layoutId;

    public WordAdapter(Context context, int layoutId) {
        super(context, 0);
        this.layoutId = layoutId;
    }

    /**
     * Reuses convertView when one is given and otherwise inflates the row layout with no parent.
     */
    private View ensureView(View view) {
        	if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutId, null);
        }
        query = new AQuery(view);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = ensureView(convertView);
        WordItem item = getItem(position);
        // The layout must provide entry_word, entry_phonetic and entry_shortmeaning.
        query.id(R.id.entry_word).text(Html.fromHtml(item.getWord()));
        query.id(R.id.entry_phonetic).text(Html.fromHtml(item.getPhonetic()));
        query.id(R.id.entry_shortmeaning).text(item.getMeaning());
        return view;
    }
}
