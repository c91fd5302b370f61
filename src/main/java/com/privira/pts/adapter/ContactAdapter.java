/*
 * Lists contacts grouped by sort letter, each row with a name, a phone number and an add button
 * whose look follows the contact's state. Letter headers use a first-match test built from
 * getSectionForPosition and getPositionForSection. The caller supplies the button's click
 * listener, which is attached once per inflated row. getView sets the button's tag to the
 * contact's phone for contacts that can be added and to null for those already added, so the
 * listener can tell which contact was tapped; setContacts swaps the list and refreshes.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ContactItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 联系人列表的适配器
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactItem> contacts;
    private WeakReference<Context> contextRef;
    private View.OnClickListener addClickListener;
    private LayoutInflater inflater;
    private Drawable buttonBackground;

    class ContactHolder {
        public TextView nameText;
        public TextView sortText;
        public TextView stateText;
        public TextView telText;
    }

    public ContactAdapter(Context context, List<ContactItem> list, View.OnClickListener listener) {
        this.contextRef = new WeakReference(context);
        this.inflater = LayoutInflater.from((Context) this.contextRef.get());
        // Loaded once and shared by every row whose contact can still be added.
        this.buttonBackground = context.getResources().getDrawable(R.drawable.shape_caiyou_contact_btn_bg);
        this.contacts = list;
        this.addClickListener = listener;
    }

    @Override
    public int getCount() {
        if (this.contacts != null) {
            return this.contacts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_listview_contacts, null);
            holder = new ContactHolder();
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.telText = ((TextView) convertView.findViewById(R.id.tv_tel));
            holder.sortText = ((TextView) convertView.findViewById(R.id.tv_sort));
            holder.stateText = ((TextView) convertView.findViewById(R.id.tv_state));
            // Attached only at inflation; recycled rows keep it, and the data for each row reaches
            // it through the tag.
            holder.stateText.setOnClickListener(this.addClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }
        ContactItem contact = (ContactItem) this.contacts.get(position);
        // The header shows only for the first row whose upper-cased first sort letter equals this
        // row's first sort character; a -1 from the lookup never equals a position, so no header
        // appears then.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.sortText.setVisibility(View.VISIBLE);
            holder.sortText.setText(contact.getSortLetters());
        } else {
            holder.sortText.setVisibility(View.GONE);
        }

        //获取联系人的名字和手机号
        holder.nameText.setText(contact.getName());
        holder.telText.setText(contact.getTel());

        // State "1" marks an already-added contact; any other value, including null, takes the add
        // branch. Both branches reset background, clickability, text, color and tag, so a recycled
        // row carries nothing over.
        if ("1".equals(contact.getState())) {
            holder.stateText.setBackgroundDrawable(null);
            // Turned off so the caller's listener is not triggered for contacts already added.
            holder.stateText.setClickable(false);
            holder.stateText.setText("已添加");
            holder.stateText.setTextColor(-5592406);
            holder.stateText.setTag(null);
        } else {
            holder.stateText.setBackgroundDrawable(this.buttonBackground);
            holder.stateText.setClickable(true);
            holder.stateText.setText("添加");
            holder.stateText.setTextColor(-11446135);
            holder.stateText.setTag(contact.getTel());
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // Scans from the top on every call and returns -1 when no contact's sort letters
            // match.
            if (((ContactItem) this.contacts.get(i)).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Char code of the first sort character; an empty sort-letters string makes charAt(0)
        // throw here.
        return ((ContactItem) this.contacts.get(position)).getSortLetters().charAt(0);
    }

    public void setContacts(List<ContactItem> list) {
        this.contacts = list;
        notifyDataSetChanged();
    }
}
