/*
 * A drop-down list in a full-width popup window shown right below a TextView anchor, with one
 * selected row highlighted. The constructor inflates the list once and binds an inner adapter that
 * reads the shared items list. show records the anchor and arrow view, makes the arrow visible and
 * animates it; ShadeDismissListener restores both when the window closes. A row tap moves the
 * highlight, reports the position and dismisses the popup.
 */
package mirelio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import mirelio.home.R;

public class ShadePopup implements AdapterView.OnItemClickListener {

    private Context context;
    private PopupWindow popup;
    private ListView listView;
    /**
     * The adapter reads this list live through getCount and getView rather than keeping its own
     * copy.
     */
    private ArrayList<String> items;
    private LayoutInflater inflater;
    ShadeMenuAdapter adapter;
    private ItemSelectListener selectListener;
    TextView anchor;
    ImageView arrowView;

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public ShadePopup(Context context) {
        this.context = context;
        items = new ArrayList<String>(5);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_menu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ShadeMenuAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.PopupWindowAnimation);
        // Giving the window a background lets the outside-touch flag set in show dismiss it on
        // older platforms.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOnDismissListener(new ShadeDismissListener(this, context));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The highlight moves only when a listener is registered, but every tap dismisses the
        // window.
        if (selectListener != null) {
            adapter.setSelected(position);
            selectListener.onItemSelected(position);
        }
        dismiss();
    }

    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void addItems(String[] items) {
        // Entries are appended in array order, and duplicates are kept. No adapter notification
        // follows, so fill the list before showing it.
        for (String s : items) {
            this.items.add(s);
        }
    }

    public void addItem(String item) {
        this.items.add(item);
    }

    public void show(View view, ImageView imageView, Context c) {
        // The anchor must be a TextView or this cast throws; its colour and drawable are reset
        // when the window closes.
        anchor = (TextView) view;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        arrowView = imageView;
        // Unlike the other popup variant, this one makes the arrow visible before starting shade1.
        imageView.setVisibility(View.VISIBLE);
        //箭头动画
        Animation a = AnimationUtils.loadAnimation(c,
                R.anim.shade1);
        imageView.setAnimation(a);
        a.start();
        // The y coordinate is the anchor's screen top plus its height, so the list starts at the
        // anchor's bottom edge: a top of 500 and a height of 60 give 560.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                location[1] + view.getHeight());
        // These flags change after showAtLocation, so update pushes them to the visible window.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public final class ShadeMenuAdapter extends BaseAdapter {
        private Context context;
        /**
         * The default of 0 highlights the first row until a row is picked.
         */
        private int selectedIndex = 0;

        public ShadeMenuAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * After the index changes, notifyDataSetChanged makes the list rebind its rows with the
         * new highlight.
         */
        public void setSelected(int position) {
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        @SuppressLint("NewApi")
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; its child views are
            // cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_pomenu, null);
                holder = new ViewHolder();
                holder.rowLayout = (LinearLayout) convertView
                        .findViewById(R.id.rplayout);
                holder.label = (TextView) convertView
                        .findViewById(R.id.textView);
                holder.checkIcon = (ImageView) convertView
                        .findViewById(R.id.imageView1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is reset in both branches because rows are recycled and would otherwise
            // carry an old highlight.
            if (position == selectedIndex) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.label.setTextColor(context.getResources().getColor(
                        R.color.blue));
                holder.rowLayout.setBackgroundResource(R.color.huan);

            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(
                        R.color.hui));
                holder.rowLayout.setBackgroundResource(R.color.white);
            }
            holder.label.setText(items.get(position));
            return convertView;
        }

        private final class ViewHolder {
            TextView label;
            ImageView checkIcon;
            LinearLayout rowLayout;
        }
    }

}
