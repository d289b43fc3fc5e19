/*
 * Renders each poll option as a row with its name, a rotating background and its share of toplamOy
 * as a percentage. toplamOy is fixed for each adapter instance, so AnketDetay builds a new adapter
 * whenever the total changes. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.teltalor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AnketDetayAdapter extends ArrayAdapter<AnketObject> {

    /**
     * The divisor for every row's percentage, passed in by AnketDetay.
     */
    int toplamOy;

    private final Activity context;
    private final ArrayList<AnketObject> list;

    /**
     * Twelve backgrounds, picked in turn by row position.
     */
    int  myDrawables []= { R.drawable.layout_back1new, R.drawable.layout_back2new, R.drawable.layout_back3new, R.drawable.layout_back4new, R.drawable.layout_back5new, R.drawable.layout_back6new,R.drawable.layout_back7new,R.drawable.layout_back8new,R.drawable.layout_back9new, R.drawable.layout_back10new, R.drawable.layout_back11new, R.drawable.layout_back12new};

    public AnketDetayAdapter(Activity context, ArrayList<AnketObject> list, int toplamOy) {
        super(context, R.layout.list_item_anket_detay, list);
        this.context = context;
        this.list = list;
        this.toplamOy = toplamOy;
    }

    static class ViewHolder {
        TextView_Lato itemAnketBaslik, itemAnketAciklama;
        LinearLayout anketDetayLinear;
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
            convertView = inflater.inflate(R.layout.list_item_anket_detay, null);

            viewHolder = new ViewHolder();
            viewHolder.itemAnketBaslik = (TextView_Lato) convertView.findViewById(R.id.itemAnketBaslik);
            viewHolder.itemAnketAciklama = (TextView_Lato) convertView.findViewById(R.id.itemAnketAciklama);
            viewHolder.anketDetayLinear = (LinearLayout) convertView.findViewById(R.id.anketDetayLinear);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {

            // Cycle through the background drawables by row
            viewHolder.anketDetayLinear.setBackgroundResource(myDrawables[position % myDrawables.length]);

            AnketObject obje = list.get(position);
            viewHolder.itemAnketBaslik.setText(obje.getMainName());

            String yuzdeText = "";

            // Share of the total votes for this option
            if(obje.getMainCount() == 0){
                yuzdeText = "% " + 0;
            }else{
                // Casting to double avoids integer division: 3 of 12 gives 0.25, then 25.0, shown
                // as "% 25.00", and 1 of 3 gives "% 33.33". String.format uses the device's
                // default locale, so the decimal separator may be a comma.
                double yuzde = (double) obje.getMainCount() / (double) toplamOy * 100;
                yuzdeText = "% " + String.format("%.2f",yuzde);
            }

            viewHolder.itemAnketAciklama.setText(yuzdeText);
        }
        return convertView;
    }
}
