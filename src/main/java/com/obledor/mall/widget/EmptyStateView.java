/*
 * Shows a full-size blank-page layout centred in a RelativeLayout. Callers can attach a listener
 * to its refresh button and pick an icon and message through a numeric empty type.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obledor.mall.R;

public class EmptyStateView extends RelativeLayout {

    private TextView messageView;
    private Button refreshButton;
    private ImageView iconView;

    /**
     * Kept so setEmptyType can resolve string resources.
     */
    private Context context;

    public EmptyStateView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Fills the parent in both directions and is centred. It is applied when the inflated view
        // is added below.
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        params.addRule(CENTER_IN_PARENT);

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with no parent, so the layout's own root params are not used and the params
        // built above take their place.
        View inflate = inflater.inflate(R.layout.public_blank_page, null);
        inflate.getLayoutParams();
        iconView = (ImageView) inflate.findViewById(R.id.ivIcon);
        messageView = (TextView) inflate.findViewById(R.id.tvMsg);
        refreshButton = (Button) inflate.findViewById(R.id.btnRefreshs);

        addView(inflate, params);
    }

    public void setBtnClick(OnClickListener onClickListener) {
        refreshButton.setOnClickListener(onClickListener);
    }

    /**
     * Type 1 sets both message and icon. Type 2 changes only the icon and leaves the text as the
     * layout defines it. Any other value changes nothing.
     */
    public void setEmptyType(int emptyType) {
        switch (emptyType) {
            case 1:
                messageView.setText(context.getString(R.string.no_red_packet));
                iconView.setImageResource(R.drawable.ic_no_content);
                break;
            case 2:
                iconView.setImageResource(R.drawable.ic_floor_blank_page);
                break;
        }
    }
}
