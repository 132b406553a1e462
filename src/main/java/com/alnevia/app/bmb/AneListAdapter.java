/*
 * Shows a flat list of AneListBean items as rows of three text cells, so the row count is the item
 * count divided by three and rounded up. Row r shows items 3r, 3r+1 and 3r+2, and tapping a cell
 * opens ClearAnetListActivity with that cell's bean in a Bundle under "bean".
 */
package com.alnevia.app.bmb;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AneListAdapter extends BaseAdapter {
    private List<AneListBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public AneListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores the list by reference and does not call notifyDataSetChanged, so the caller must
     * refresh the view after setting it; clearItems later empties this same list.
     */
    public void setItems(List<AneListBean> items) {
        this.items = items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items give 7/3 = 2 full rows plus 1 for the remainder, so 3 rows; an empty
        // list gives 0 rows, so getView is never asked for a row.
        int size = items.size() / 3;
        if (items.size() % 3 != 0) {
            size += 1;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so each row gets
        // its own listeners bound to its own beans.
        View inflate = inflater.inflate(R.layout.activity_a_net_three_item, null);
        TextView oneTextView = (TextView) inflate.findViewById(R.id.tv_one);
        TextView twoTextView = (TextView) inflate.findViewById(R.id.tv_two);
        TextView threeTextView = (TextView) inflate.findViewById(R.id.tv_three);


        int onePosition = position * 3;
        int twoPosition = position * 3 + 1;
        int threePosition = position * 3 + 2;

        // Clamping keeps the get calls below in range on a short last row: with 7 items, row 2
        // asks for 6, 7 and 8, and 7 and 8 both become 6. The first index never needs clamping,
        // because row r exists only if 3r is below the size.
        if (twoPosition >= items.size()) twoPosition = items.size() - 1;
        if (threePosition >= items.size()) threePosition = items.size() - 1;
        // A short last row hides its empty cells instead of repeating the last item.
        twoTextView.setVisibility(position * 3 + 1 < items.size() ? View.VISIBLE : View.INVISIBLE);
        threeTextView.setVisibility(position * 3 + 2 < items.size() ? View.VISIBLE : View.INVISIBLE);


        final AneListBean bean1 = items.get(onePosition);
        final AneListBean bean2 = items.get(twoPosition);
        final AneListBean bean3 = items.get(threePosition);

        oneTextView.setText(bean1.getItem_name());
        twoTextView.setText(bean2.getItem_name());
        threeTextView.setText(bean3.getItem_name());

        oneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean1);
                AppUtils.openActivity(context, ClearAnetListActivity.class, bundle);
            }
        });

        twoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean2);
                AppUtils.openActivity(context, ClearAnetListActivity.class, bundle);
            }
        });
        threeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean3);
                AppUtils.openActivity(context, ClearAnetListActivity.class, bundle);
            }
        });


        return inflate;
    }
}
