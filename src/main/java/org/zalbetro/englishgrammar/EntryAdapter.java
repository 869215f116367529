/*
 * List adapter that turns VocabularyEntry items into rows. Each row's title and description are
 * rendered from HTML, and its icon slot shows the launcher icon.
 */
package org.zalbetro.englishgrammar;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;

public final class EntryAdapter extends ArrayAdapter<VocabularyEntry> {

	/**
	 * ensureView rebinds this on every getView call, so it is valid only for the row currently
	 * being filled.
	 */
	private AQuery query;
	private final int layoutId;

    public EntryAdapter(Context context, int layoutId) {
        super(context, 0);
        this.layoutId = layoutId;
    }

    /**
     * Reuses convertView when one is given and otherwise inflates the layout without a parent.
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
    
    private void loadIcon(Context context, String icon, ImageView imageView) {
    	try {
    		imageView.setImageResource(R.mipmap.ic_launcher);    		
    	} catch (Exception ex) {
    		imageView.setImageResource(R.mipmap.ic_launcher);
		}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = ensureView(convertView);
        VocabularyEntry item = getItem(position);
        // The row layout must contain entry_icon, entry_title and entry_description.
        ImageView imageView = query.id(R.id.entry_icon).getImageView();
        loadIcon(imageView.getContext(), item.getIcon(), imageView);
        query.id(R.id.entry_title).text(Html.fromHtml(item.getTitle()));
        query.id(R.id.entry_description).text(Html.fromHtml(item.getDescription()));        
        return view;
    }
}
