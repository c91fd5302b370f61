// Stand-in for the swipe-menu list library class com.baoyz.swipemenulistview.SwipeMenuListView (not served by any registry): only the members this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows carry a menu that the SwipeMenuCreator fills. Swiping a row to the left shows
 * its menu buttons beside the row, swiping to the right hides them; one row's menu is open at a
 * time. A tap on a button reports (position, menu, button index) to the OnMenuItemClickListener; when
 * that returns false the menu closes.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition = INVALID_POSITION;
    private int openPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the menu creator. */
    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    /** Sets the menu button listener. */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
            break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            float dx = ev.getX() - downX;
            if (!swiping && Math.abs(dx) > touchSlop
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                // The menu shows or hides all at once as soon as the finger passes the touch slop,
                // and the row never follows the finger. The swipe-menu list library instead drags
                // the row with the finger and animates the menu open or shut.
                showMenu(dx < 0 ? touchPosition : INVALID_POSITION);
            }
            if (swiping && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                // A swipe is no tap on the row.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                boolean handled = super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return handled;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMenu(int position) {
        openPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow)
                ((MenuRow) child).showMenu(((MenuRow) child).position == openPosition);
        }
    }

    private class MenuRow extends LinearLayout implements View.OnClickListener {

        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuLayout;
        View content;
        int position;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            if (menuCreator != null)
                menuCreator.create(menu);
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(HORIZONTAL);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                if (item.titleSize > 0)
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                if (item.titleColor != 0)
                    button.setTextColor(item.titleColor);
                button.setBackgroundDrawable(item.background);
                button.setTag(Integer.valueOf(i));
                button.setOnClickListener(this);
                menuLayout.addView(button, new LinearLayout.LayoutParams(
                        item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
            }
            addView(menuLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }

        void setContent(View view) {
            if (view == content)
                return;
            if (content != null)
                removeView(content);
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
            if (height == LayoutParams.MATCH_PARENT)
                height = LayoutParams.WRAP_CONTENT;
            // The content takes the width the menu leaves, so showing the menu squeezes the row
            // rather than sliding it sideways as the library does.
            addView(view, 0, new LinearLayout.LayoutParams(0, height, 1f));
        }

        void showMenu(boolean show) {
            menuLayout.setVisibility(show ? VISIBLE : GONE);
        }

        @Override
        public void onClick(View v) {
            int index = ((Integer) v.getTag()).intValue();
            boolean keepOpen = menuItemClickListener != null
                    && menuItemClickListener.onMenuItemClick(position, menu, index);
            if (!keepOpen)
                SwipeMenuListView.this.showMenu(INVALID_POSITION);
        }
    }

    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView
                    : new MenuRow(parent.getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            row.position = position;
            row.showMenu(position == openPosition);
            return row;
        }
    }
}
