// Stand-in for material NavigationView: a scrolling column with the header layout (app:headerLayout) above one
// row per visible item of the menu (app:menu; a sub-menu's title heads its items). getMenu() is a framework Menu;
// the rows are rebuilt from it whenever the view is shown. A tap on a row goes to the item listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout column;
    private final Menu menu;
    private View header;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            setBackgroundColor(a.getColor(0, 0xffffffff));
            a.recycle();
        }
        setClickable(true);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        int headerLayout = resourceAttribute(attrs, "headerLayout");
        if (headerLayout != 0) {
            header = LayoutInflater.from(context).inflate(headerLayout, column, false);
        }
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = resourceAttribute(attrs, "menu");
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        showMenu();
    }

    /** Reads a custom attribute by its name, whichever namespace the compiled layout gives it. */
    private static int resourceAttribute(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public Menu getMenu() {
        return menu;
    }

    /** getHeaderView */
    public View h(int index) {
        return index == 0 ? header : null;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE && menu != null) {
            showMenu();
        }
    }

    private void showMenu() {
        column.removeAllViews();
        if (header != null) {
            column.addView(header);
        }
        addRows(menu);
    }

    private void addRows(Menu items) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
            row.setPadding((int) (16 * density), (int) (14 * density), (int) (16 * density), (int) (14 * density));
            column.addView(row);
            if (item.hasSubMenu()) {
                row.setTextAppearance(android.R.style.TextAppearance_Material_Caption);
                addRows(item.getSubMenu());
                continue;
            }
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding((int) (32 * density));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
        }
    }
}
