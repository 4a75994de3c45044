/*
 * Holds the views of one currency row in a RecyclerView, looked up once by id in the constructor,
 * together with the Currency the row shows. When the row is selected it paints the row container
 * with the given background color. When the selection clears it sets the container back to
 * transparent.
 */
package sk.dorvaro.currency_converter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.drag.interfaces.ItemTouchHelperViewHolder;

public class CurrencyHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public final View itemView;
    public final TextView titleText;
    public final TextView codeText;
    public final TextView rateText;
    public final TextView valueText;
    public final TextView subtitleText;
    public final LinearLayout container;
    public final ImageView flagImage;
    public final ImageView dragImage;
    /**
     * This class never assigns it, so the code that binds the row must set it.
     */
    public Currency currency;
    /**
     * The highlight color passed in by whoever creates the holder. It is package-private.
     */
    int backgroundColor;

    public CurrencyHolder(int backgroundColor, View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleText = itemView.findViewById(R.id.text_title);
        codeText = itemView.findViewById(R.id.text_code);
        rateText = itemView.findViewById(R.id.text_rate);
        valueText = itemView.findViewById(R.id.text_value);
        container = itemView.findViewById(R.id.layout_container);
        flagImage = itemView.findViewById(R.id.image_icon);
        dragImage = itemView.findViewById(R.id.image_drag);
        subtitleText = itemView.findViewById(R.id.text_subtitle);
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onItemSelected() {
        // Only the container is highlighted, not the whole item view.
        container.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onItemClear() {
        // Clears the highlight by applying the framework's transparent color resource to the
        // container.
        container.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public String toString() {
        // Appends the displayed code text in single quotes after the default description, e.g. ...
        // 'EUR'.
        return super.toString() + " '" + codeText.getText() + "'";
    }
}
