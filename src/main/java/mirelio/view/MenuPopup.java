/*
 * A drop-down list shown in a full-width popup window directly below a TextView anchor, with one
 * row highlighted as selected. The constructor inflates the list layout once and wires an inner
 * adapter that reads the same items list. show records the anchor and arrow view, which the
 * dismiss listener later restores. Tapping a row updates the highlight, reports the position and
 * closes the popup.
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

public class MenuPopup implements AdapterView.OnItemClickListener {

    private Context context;
    private PopupWindow popup;
    private ListView listView;
    /**
     * This list backs the adapter directly; getCount and getView read it on every call.
     */
    private ArrayList<String> items;
    private LayoutInflater inflater;
    MenuAdapter adapter;
    private ItemSelectListener selectListener;
    TextView anchor;
    ImageView arrowView;

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public MenuPopup(Context context) {
        this.context = context;
        items = new ArrayList<String>(5);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_menu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new MenuAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.PopupWindowAnimation);
        // PopupWindow needs a background for the outside-touch setting applied in show to dismiss
        // it on older platforms, so an empty ColorDrawable is given.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOnDismissListener(new MenuDismissListener(this, context));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Without a listener the highlight is left unchanged, but the popup still closes.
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
        // Items are appended in order and duplicates are allowed. The adapter is not notified, so
        // items are meant to be added before the list is shown.
        for (String s : items) {
            this.items.add(s);
        }
    }

    public void addItem(String item) {
        this.items.add(item);
    }

    public void show(View view, ImageView imageView, Context c) {
        // The cast requires the anchor to be a TextView; the dismiss listener later resets its
        // colour and drawable.
        anchor = (TextView) view;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        arrowView = imageView;
        // The arrow view is set to GONE while shade1 is started on it; on dismiss, shade2 plays on
        // the same view.
        imageView.setVisibility(View.GONE);
        //箭头动画
        Animation a = AnimationUtils.loadAnimation(c,
                R.anim.shade1);
        imageView.setAnimation(a);
        a.start();
        // The window is placed at the anchor's screen top plus the anchor's height, which puts it
        // flush below the anchor: an anchor at y 300 with height 48 gives y 348.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                location[1] + view.getHeight());
        // Focus and outside touch are set after the window is shown, and update applies them to
        // the window already on screen.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public final class MenuAdapter extends BaseAdapter {
        private Context context;
        /**
         * The index starts at 0, so the first row is highlighted before anything is picked.
         */
        private int selectedIndex = 0;

        public MenuAdapter(Context context) {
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
         * notifyDataSetChanged redraws the rows so the highlight moves to the new position.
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
            // Recycled rows reuse the ViewHolder stored in the tag instead of searching the layout
            // again.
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
            // Both branches set the icon, colour and background, so a recycled row never keeps the
            // previous row's highlight.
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
