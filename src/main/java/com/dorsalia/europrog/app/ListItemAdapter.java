/*
 * Turns each ListItem into a row View by checking its type flags in the order section, entry,
 * room, switch, edit text, inflating the matching layout and filling it from the item's getters. A
 * freshly inflated view is returned for every typed item, so convertView only comes back when no
 * flag matches or the item is null. Switch and edit-text rows attach the item's own listener or
 * TextWatcher, so user changes reach whoever built that item.
 */
package com.dorsalia.europrog.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class ListItemAdapter extends ArrayAdapter<ListItem> {

	private ArrayList<ListItem> items;
	private LayoutInflater vi;	

	public ListItemAdapter(Context context, ArrayList<ListItem> items) {
		// Resource id 0 is passed because getView inflates its own layouts and never uses the
		// superclass's default one.
		super(context, 0, items);
		// getView reads rows through this reference to the list passed in.
		this.items = items;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final ListItem i = items.get(position);	
		if (i != null) {	
			if(i.isSection()){				
				ListSectionItem si = (ListSectionItem)i;
				// Inflating with a null parent means the row's root layout params are not resolved
				// against the list.
				v = vi.inflate(R.layout.list_item_section, null);
				
				// Setting listeners, even null ones, makes the view clickable, so a tap on the
				// header is taken by the header rather than reported as a list item click.
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				// Must come after the setOnLongClickListener call, which switches long-clickable
				// back on.
				v.setLongClickable(false);		

				final TextView sectionView = (TextView) v.findViewById(R.id.SectionTitle);
				sectionView.setText(si.getTitle());				
			}			
			// The flags are tested independently, so if an item reported more than one type, the
			// last matching block's view would be the one returned.
			if(i.isEntry()){	
				ListEntryItem ei = (ListEntryItem)i;
				v = vi.inflate(R.layout.list_item_entry, null);
				final TextView title = (TextView)v.findViewById(R.id.EntryTitle);
				final TextView detail = (TextView)v.findViewById(R.id.EntryDetail);
				final ImageView accessory = (ImageView) v.findViewById(R.id.EntryImage);
					 
				if(title != null){
					title.setText(ei.getEntry());
				}	
				if(detail != null){
					String text = ei.getDetail();
					// getDetail must not return null; an empty detail leaves the view at whatever
					// visibility the layout gives it.
					if(text.length() > 0){
						detail.setText(text);
						detail.setVisibility(TextView.VISIBLE);
					}
				}
				if (accessory != null) {
					if(ei.getAccessory() != null){
						accessory.setImageDrawable(ei.getAccessory().getDrawable());
						accessory.setVisibility(ei.getAccessory().getVisibility());
					}
				}
			}
			// Room rows reuse the ListEntryItem cast but show only the title, with no detail or
			// image.
			if(i.isRoom()){	
				ListEntryItem ei = (ListEntryItem)i;
				v = vi.inflate(R.layout.list_item_room, null);
				final TextView title = (TextView)v.findViewById(R.id.EntryTitle);
				
				if(title != null) {
					title.setText(ei.getEntry());
				}
			}
			if(i.isSwitch()){
				final ListSwitchItem si = (ListSwitchItem)i;
				v = vi.inflate(R.layout.list_item_switch, null);
				final TextView title = (TextView)v.findViewById(R.id.SwitchTitle);
				final Switch switchView = (Switch)v.findViewById(R.id.Switch);
				
				if(title != null){
					title.setText(si.getTitle());
				}
				if(switchView != null){
					// The state is set before the listener is attached, so showing the stored
					// state does not call the item's listener.
					switchView.setChecked(si.getState());
					switchView.setOnCheckedChangeListener(si.getOnCheckedChangeListener());
					// The title as tag lets one listener shared by several switches tell them
					// apart from the button it receives.
					switchView.setTag(si.getTitle());
				}
			}
			if(i.isEditText()){
				final ListEditTextItem eit = (ListEditTextItem)i;
				v = vi.inflate(R.layout.list_item_edit_text, null);
				final TextView title = (TextView)v.findViewById(R.id.EditTextTitle);
				final EditText editText = (EditText)v.findViewById(R.id.EditTextField);
				
				if(title != null){
					title.setText(eit.getTitle());
				}
				if(editText != null){
					// Text is filled before the watcher is added, so loading the stored value does
					// not reach the item's TextWatcher.
					editText.setText(eit.getDetail());
					editText.addTextChangedListener(eit.getTextWatcher());
				}
			}
		}

		return v;	
	}
}
