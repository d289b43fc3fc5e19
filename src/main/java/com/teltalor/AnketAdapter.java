/*
 * Turns each AnketObject into a row with its image, name and participation count, and shows a
 * check mark on polls whose id is in the list of voted ids it is given. Row views are reused
 * through a ViewHolder stored as the view's tag.
 */
package com.teltalor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnketAdapter extends ArrayAdapter<AnketObject> {
    private final Activity context;
    /**
     * This is the same list object the activity fills, so rows follow its contents after
     * notifyDataSetChanged.
     */
    private final ArrayList<AnketObject> list;

    ArrayList<String> anketDoneArray;

    public AnketAdapter(Activity context, ArrayList<AnketObject> list,ArrayList<String> anketDoneArray) {
        super(context, R.layout.list_item_anket, list);
        this.context = context;
        this.list = list;
        this.anketDoneArray = anketDoneArray;
    }

    /**
     * Caches a row's child views so a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView mainImage;
        TextView_Lato mainText, mainCount;
        ImageView mainCheck;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_item_anket, null);

            viewHolder = new ViewHolder();
            viewHolder.mainImage = (ImageView) convertView.findViewById(R.id.mainImage);
            viewHolder.mainCheck = (ImageView) convertView.findViewById(R.id.mainCheck);
            viewHolder.mainText = (TextView_Lato) convertView.findViewById(R.id.mainText);
            viewHolder.mainCount = (TextView_Lato) convertView.findViewById(R.id.mainCount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Guards list.get(position) against a null or empty list.
        if (list != null && list.size() > 0) {
            AnketObject obje = list.get(position);
            // Picasso fetches the image off the UI thread and sets it into the view when it is
            // ready.
            Picasso.with(context).load(obje.getMainUrl()).into(viewHolder.mainImage);
            viewHolder.mainText.setText(obje.getMainName());
            viewHolder.mainCount.setText(String.valueOf(obje.getMainCount()));

            // Mark polls that were already answered
            if(anketDoneArray.contains(""+obje.getMainId())){
                viewHolder.mainCheck.setVisibility(View.VISIBLE);
            }else{
                // The visibility must be set on both branches because a reused row may still carry
                // a previous poll's mark; INVISIBLE keeps the row's layout unchanged.
                viewHolder.mainCheck.setVisibility(View.INVISIBLE);
            }

        }
        return convertView;
    }
}
