/*
 * Caches the title, summary and icon views of a simple list row, looked up by id once when the
 * holder is created, so binding code can set them without repeating the lookups.
 */
package sk.dorvaro.currency_converter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sk.dorvaro.currency_converter.R;

public class ShowHideViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView summaryText;
    public final ImageView flagImage;

    public ShowHideViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.text_title);
        flagImage = itemView.findViewById(R.id.image_icon);
        // The summary field is bound to the layout's text_subtitle id.
        summaryText = itemView.findViewById(R.id.text_subtitle);
    }
}
