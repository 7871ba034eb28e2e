/*
 * Binds income/expense entries into chat-style rows, each showing either a debit bubble or a
 * credit bubble depending on the sign of the amount. The amount is formatted as an Indian-locale
 * currency string and passed through Globle.getRs. The remark is hidden when empty, and the
 * entry's time goes into the closing-balance text. An image badge appears when a file with the
 * entry's image name exists on external storage. The bubble's pop-in animation and sound are
 * driven by the shared Globle.incExAnimId, Globle.sound and Globle.vibrstion values, and taps and
 * long-presses go to the listener.
 */
package com.galletia.Cash_Calculator.Adapter;

import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExInfo;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class IncExpInfoAdapter extends RecyclerView.Adapter<IncExpInfoAdapter.MyViewHolder> {

    DBManager dbManager;
    /**
     * Called from every click and long-click handler without a null check, so the constructor must
     * receive a non-null listener.
     */
    private OnItemClickListener listener;
    /**
     * Held by reference: positions passed to onBindViewHolder index straight into this list, and
     * getItemCount reads its size.
     */
    private List<IncExInfo> incExInfoList;


    public IncExpInfoAdapter(List<IncExInfo> incExInfos, DBManager dbManager, OnItemClickListener listener) {
        this.incExInfoList = incExInfos;
        this.dbManager = dbManager;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the entry, the menu button of the visible side (Cr or Dr) and that side's
         * bubble layout.
         */
        void onItemClick(IncExInfo incExInfo, View view, View view2);

        void onItemLongClick(IncExInfo incExInfo);
    }

    // Each instance of MyViewHolder stores the views of one item.
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every row holds both the credit and the debit views; binding makes exactly one of
         * layoutCredit or layoutDebit visible.
         */
        public RelativeLayout layoutDebit, layoutCredit, layoutImgDr, layoutImgCr;
        public TextView txtRsCredit, txtDateCredit, txtRsDebit, txtDateDebit, txtRemarkCredit, txtRemarkDebit, txtClBalDebit, txtClBalCredit;
        public Button btnMenuCr, btnMenuDr;

        View v;


        public MyViewHolder(View view) {
            super(view);

            layoutCredit = view.findViewById(R.id.layoutCredit);
            layoutDebit = view.findViewById(R.id.layoutDebit);
            txtRsCredit = view.findViewById(R.id.txtCreditRs);
            txtDateCredit = view.findViewById(R.id.txtCreditDate);
            txtRsDebit = view.findViewById(R.id.txtDebitRs);
            txtDateDebit = view.findViewById(R.id.txtDebitDate);
            txtRemarkCredit = view.findViewById(R.id.txtCreditRameark);
            txtRemarkDebit = view.findViewById(R.id.txtDebitRemark);
            btnMenuCr = view.findViewById(R.id.btnMenuCr);
            btnMenuDr = view.findViewById(R.id.btnMenuDr);
            txtClBalCredit = view.findViewById(R.id.txtCreditClBal);
            txtClBalDebit = view.findViewById(R.id.txtDebitClBal);
            layoutImgCr = view.findViewById(R.id.layoutImgCr);
            layoutImgDr = view.findViewById(R.id.layoutImgDr);

            v = view;

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
    }


    // onBindViewHolder() has two params:
    // 1) MyViewHolder instance;
    // 2) int pos: position of item within the adapter's dataset
    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        /**
         * Set values into Views
         */

        final IncExInfo incExInfo = incExInfoList.get(pos);

        // Only a strictly negative amount takes the debit branch; "0" and positive values show as
        // credit.
        if (Float.parseFloat(incExInfo.getRs()) < 0) {
            holder.layoutCredit.setVisibility(View.GONE);
            holder.layoutDebit.setVisibility(View.VISIBLE);

            // The en-IN locale groups digits the Indian way, so 150000 formats with grouping
            // 1,50,000.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

            // The sign is stripped here and re-added by hand below, e.g. "-1500" becomes 1500, is
            // formatted, then passed through Globle.getRs and shown with a leading "-".
            int amount1 = Math.abs(Integer.parseInt((incExInfo.getRs())));

            String s = format.format(amount1);


            holder.txtRsDebit.setText("-" + Globle.getRs(s));
            holder.txtRemarkDebit.setText(incExInfo.getRemark());

            if (incExInfo.getRemark().isEmpty()) {
                holder.txtRemarkDebit.setVisibility(View.GONE);
            } else {
                holder.txtRemarkDebit.setVisibility(View.VISIBLE);
            }

            // The date view is hidden; the entry's time is shown in the closing-balance view
            // instead.
            holder.txtDateDebit.setVisibility(View.GONE);

            holder.txtClBalDebit.setText(incExInfo.getTime());

            String path = Environment.getExternalStorageDirectory().toString();
            File f = new File(path + "/Cash Counter Lite/Income Expense Image/" + incExInfo.getImgName());

            if (f.exists()) {
                holder.layoutImgDr.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the badge's space so bubble layout does not shift
                // between entries with and without images.
                holder.layoutImgDr.setVisibility(View.INVISIBLE);
            }


            // With incExAnimId at -1, every bound row animates; otherwise only the row whose id
            // matches does. For example, with incExAnimId 42, only the row with id "42" pops in
            // and, if sound is 1, plays the sound.
            if (Globle.incExAnimId == -1 || Globle.incExAnimId == Long.parseLong(incExInfo.getId())) {

                // Starts at 10% opacity and half size, then grows back to full over 350 ms.
                holder.layoutDebit.setAlpha(.1f);
                holder.layoutDebit.setScaleX((float) 0.5);
                holder.layoutDebit.setScaleY((float) 0.5);
                holder.layoutDebit.animate().alpha(1.0f).scaleX(1).scaleY(1).setDuration(350).start();
                if (Globle.incExAnimId == Long.parseLong(incExInfo.getId()))
                    if (Globle.sound == 1) {
                        // The no-argument Handler posts to the current thread's looper, here the
                        // UI thread binding the row; the 200 ms delay plays the sound partway
                        // through the pop-in.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Globle.mpUpDown.start();
                            }
                        }, 200);
                    }
            }
        } else {
            // Mirrors the debit branch, but without the minus prefix and using the Cr views.
            holder.layoutCredit.setVisibility(View.VISIBLE);
            holder.layoutDebit.setVisibility(View.GONE);

            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

            int amount1 = Math.abs(Integer.parseInt((incExInfo.getRs())));

            String s = format.format(amount1);

            holder.txtRsCredit.setText(Globle.getRs(s));


            if (incExInfo.getRemark().isEmpty()) {
                holder.txtRemarkCredit.setVisibility(View.GONE);
            } else {
                // The remark text is only written when it is non-empty; an empty remark just hides
                // the view.
                holder.txtRemarkCredit.setText(incExInfo.getRemark());
                holder.txtRemarkCredit.setVisibility(View.VISIBLE);
            }

            holder.txtDateCredit.setVisibility(View.GONE);
            holder.txtClBalCredit.setText(incExInfo.getTime());

            String path = Environment.getExternalStorageDirectory().toString();
            File f = new File(path + "/Cash Counter Lite/Income Expense Image/" + incExInfo.getImgName());

            if (f.exists()) {
                holder.layoutImgCr.setVisibility(View.VISIBLE);
            } else {
                holder.layoutImgCr.setVisibility(View.INVISIBLE);
            }


            if (Globle.incExAnimId == -1 || Globle.incExAnimId == Long.parseLong(incExInfo.getId())) {

                holder.layoutCredit.setAlpha(.1f);
                holder.layoutCredit.setScaleX((float) 0.5);
                holder.layoutCredit.setScaleY((float) 0.5);
                holder.layoutCredit.animate().alpha(1.0f).scaleX(1).scaleY(1).setDuration(350).start();
                if (Globle.incExAnimId == Long.parseLong(incExInfo.getId()))
                    if (Globle.sound == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Globle.mpUpDown.start();
                            }
                        }, 200);

                    }
            }
        }


        // Listeners are set again on every bind so that a recycled holder's handlers capture the
        // entry now shown rather than an earlier one.
        holder.layoutCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 30 ms vibration when Globle.vibrstion is 1.
                if (Globle.vibrstion == 1)
                    Globle.vibe.vibrate(30);
                listener.onItemClick(incExInfo, holder.btnMenuCr, holder.layoutCredit);
            }
        });

        holder.layoutDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1)
                    Globle.vibe.vibrate(30);
                listener.onItemClick(incExInfo, holder.btnMenuDr, holder.layoutDebit);
            }
        });


        holder.layoutCredit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reports the same arguments as a tap first, then the long-press
                // callback. Returning true consumes the event so no separate click follows.
                listener.onItemClick(incExInfo, holder.btnMenuCr, holder.layoutCredit);
                listener.onItemLongClick(incExInfo);
                return true;
            }
        });

        holder.layoutDebit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemClick(incExInfo, holder.btnMenuDr, holder.layoutDebit);
                listener.onItemLongClick(incExInfo);
                return true;
            }
        });

        // These listeners make the menu buttons clickable, so taps on them are handled by the
        // button and do nothing.
        holder.btnMenuCr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.btnMenuDr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }


    @Override
    public int getItemCount() {
        return incExInfoList.size();
    }
}
