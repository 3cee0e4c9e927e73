// Stand-in for yiguo adressselectorlib's AddressSelector (not served by any registry).
package com.yiguo.adressselectorlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of level tabs over a list of the current level's cities. Picking a city writes its name
 * on the tab, opens the next tab ("请选择", later tabs hidden) and reports the pick; the caller then
 * hands the next level's cities to setCities. Tapping an opened tab makes it current again.
 */
public class AddressSelector extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector addressSelector, Tab tab);

        void onTabReselected(AddressSelector addressSelector, Tab tab);
    }

    public class Tab extends TextView {
        private final int index;

        Tab(int index) {
            super(AddressSelector.this.getContext());
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private final LinearLayout tabRow;
    private final ListView list;
    private final List<Tab> tabs = new ArrayList<>();
    private List<?> cities = new ArrayList<>();
    private int current;
    private OnItemClickListener itemClickListener;
    private OnTabSelectedListener tabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick((City) cities.get(position));
            }
        });
        setTabAmount(3);
    }

    public void setTabAmount(int amount) {
        tabRow.removeAllViews();
        tabs.clear();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < amount; i++) {
            final Tab tab = new Tab(i);
            tab.setPadding(pad, pad, pad, pad);
            tab.setGravity(Gravity.CENTER);
            tab.setText("请选择");
            tab.setVisibility(i == 0 ? VISIBLE : GONE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean again = tab.getIndex() == current;
                    select(tab.getIndex());
                    if (tabSelectedListener != null) {
                        if (again) {
                            tabSelectedListener.onTabReselected(AddressSelector.this, tab);
                        } else {
                            tabSelectedListener.onTabSelected(AddressSelector.this, tab);
                        }
                    }
                }
            });
            tabs.add(tab);
            tabRow.addView(tab);
        }
        select(0);
    }

    /** Shows these cities (each a City) as the current tab's choices. */
    public void setCities(ArrayList cities) {
        this.cities = cities == null ? new ArrayList<>() : cities;
        List<String> names = new ArrayList<>();
        for (Object city : this.cities) {
            names.add(((City) city).getCityName());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    private void select(int index) {
        current = index;
        for (Tab tab : tabs) {
            tab.setTextColor(tab.getIndex() == index ? 0xFFFF5000 : 0xFF333333);
        }
    }

    private void pick(City city) {
        int level = current;
        tabs.get(level).setText(city.getCityName());
        if (level + 1 < tabs.size()) {
            for (int i = level + 1; i < tabs.size(); i++) {
                tabs.get(i).setText("请选择");
                tabs.get(i).setVisibility(i == level + 1 ? VISIBLE : GONE);
            }
            select(level + 1);
            setCities(null);
        }
        if (itemClickListener != null) {
            itemClickListener.itemClick(this, city, level);
        }
    }
}
