/*
 * Binds a list of named parties into rows showing a coloured circle holding the name's initial,
 * followed by the capitalised name. Taps go to the listener with the entry and its bind position.
 * A selected entry is shown with a highlight background and a check mark in place of its initial.
 * Circle colours come from a running index shared across binds, and DataChange replaces the list's
 * contents in place and redraws every row.
 */
package com.galletia.Cash_Calculator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PrsonAdapter extends RecyclerView.Adapter<PrsonAdapter.MyViewHolder> {

    DBManager dbManager;
    long count = 0;

    /**
     * Shared across all binds rather than stored per row, so it carries over from one
     * onBindViewHolder call to the next.
     */
    int ColorIndex = 0;
    int[] colorList = {R.drawable.circle1, R.drawable.circle2, R.drawable.circle3, R.drawable.circle4, R.drawable.circle5};

    /**
     * Only written by openWhatsApp.
     */
    CrDrNameInfo currentCrDrNameInfoChat = new CrDrNameInfo();
    private OnItemClickListener listener;
    Context c;
    /**
     * The caller's list object itself; DataChange clears and refills it, so the caller sees the
     * same contents.
     */
    private List<CrDrNameInfo> crDrInfosList;

    public PrsonAdapter(List<CrDrNameInfo> crDrInfosList, DBManager dbManager, OnItemClickListener listener, Context context) {

        this.crDrInfosList = crDrInfosList;
        this.dbManager = dbManager;
        this.c = context;
        this.listener = listener;
    }

    // Usage: To define the behaviour when item click

    public interface OnItemClickListener {
        void onItemClick(CrDrNameInfo crDrNameInfo, int pos);
    }

    // Each instance of MyViewHolder stores the views of one item.
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFirstLatter, txtName;
        RelativeLayout LayoutCircle;

        View v;


        public MyViewHolder(View view) {
            super(view);

            txtFirstLatter = view.findViewById(R.id.txtFirstLatter);
            txtName = view.findViewById(R.id.txtName);
            LayoutCircle = view.findViewById(R.id.layoutLeft);

            v = view;

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person, parent, false));
    }


    // onBindViewHolder() has two params:
    // 1) MyViewHolder instance;
    // 2) int pos: position of item within the adapter's dataset
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int pos) {
        /**
         * Set values into Views
         */

        // Cycle through the circle backgrounds, restarting at the first item
        if (pos == 0) {
            // Binding positions 0 to 6 in order yields circle indexes 0,1,2,3,4,0,1. The index
            // follows the order rows are bound, not pos alone, so a row bound again after
            // scrolling can get a different circle.
            ColorIndex = 0;
        } else {
            if (ColorIndex == colorList.length - 1) {
                ColorIndex = 0;
            } else {
                ColorIndex = ColorIndex + 1;
            }
        }

        if (pos <= crDrInfosList.size() - 1) {
            final CrDrNameInfo crDrInfo = crDrInfosList.get(pos);

            // Assumes a non-empty name, since substring(0, 1) needs at least one character.
            holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
            holder.txtName.setText(crDrInfo.getName().substring(0, 1).toUpperCase() + crDrInfo.getName().substring(1));
            crDrInfo.setPos(pos);

            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            // Runs a database total for this name on every bind.
            long amount1 = dbManager.getTotalRs(crDrInfo.getName());

            String s = format.format(amount1);

            holder.LayoutCircle.setBackground(c.getResources().getDrawable(colorList[ColorIndex]));
            holder.v.setBackgroundColor(c.getResources().getColor(R.color.Unselect));

            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Globle.vibrstion == 1)
                        Globle.vibe.vibrate(30);
                    listener.onItemClick(crDrInfo, pos);

                }
            });


            // Both branches reset background and initial because holders are recycled; a row that
            // once showed a check mark must get its letter back.
            if (crDrInfo.getIsSelect()) {
                holder.v.setBackgroundColor(c.getResources().getColor(R.color.select2));
                holder.txtFirstLatter.setText("\u2713");
                crDrInfo.setSelect(true);
            } else {
                holder.v.setBackgroundColor(c.getResources().getColor(R.color.Unselect));
                holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
                crDrInfo.setSelect(false);
            }
            // Writes the entry, now carrying pos and its selection flag, back into the same slot.
            crDrInfosList.set(pos, crDrInfo);
        }
    }

    public void openWhatsApp(CrDrNameInfo crDrNameInfo) {
        currentCrDrNameInfoChat = crDrNameInfo;

    }


    @Override
    public int getItemCount() {
        return crDrInfosList.size();
    }

    /**
     * The argument must be a different list object; passing the adapter's own list would be
     * cleared before addAll, leaving it empty.
     */
    public void DataChange(List<CrDrNameInfo> list) {
        crDrInfosList.clear();
        crDrInfosList.addAll(list);
        notifyDataSetChanged();
    }
}
