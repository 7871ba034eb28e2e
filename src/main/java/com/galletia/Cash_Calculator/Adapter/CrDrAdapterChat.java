/*
 * Shows credit/debit entries as chat-style bubbles in a RecyclerView: an entry with a negative
 * amount fills the debit bubble and any other amount fills the credit bubble. Each bind formats
 * the amount and the closing balance as Indian-English currency, colors the balance by its sign,
 * and shows an image marker when a matching file exists on external storage. A bubble animates
 * when the shared Globle.crDrChatAnimId is -1 or equals the entry's id. The highlight for a
 * selected row comes from the fragment's mulTiDeleteList, and taps and long presses go to
 * OnItemClickListener together with the views the listener needs to change the selection.
 */
package com.galletia.Cash_Calculator.Adapter;

import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.FregmentCreditDebit;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class CrDrAdapterChat extends RecyclerView.Adapter<CrDrAdapterChat.MyViewHolder> {

    /**
     * Positions index straight into this list and getItemCount returns its size; the constructor
     * stores the caller's list itself, so the caller's changes to it show up on the next bind.
     */
    private List<CrDrInfo> crDrInfosList;
    DBManager dbManager;
    long count = 0;
    TextView txtTotalRs;
    private OnItemClickListener listener;
    /**
     * The fragment whose mulTiDeleteList is read on every bind to decide whether a row is drawn as
     * selected.
     */
    FregmentCreditDebit instance;

    /**
     * Stores references only; nothing is bound or read until RecyclerView calls onBindViewHolder.
     */
    public CrDrAdapterChat(List<CrDrInfo> crDrInfoList, DBManager dbManager, TextView txtTotalRs, OnItemClickListener listener, FregmentCreditDebit instance) {
        this.instance = instance;
        this.crDrInfosList = crDrInfoList;
        this.dbManager = dbManager;
        this.txtTotalRs = txtTotalRs;
        this.listener = listener;
    }

    /**
     * Each item_chat row holds both a credit and a debit bubble, and onBindViewHolder hides one of
     * them, so the holder caches the views of both.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layoutMain, layoutDebit, layoutCredit, layoutImgCr, layoutImgDr;
        public ImageView imgD, imgC;
        public TextView txtRsCredit, txtRsDebit, txtDateCredit, txtDateDebit, txtRemarkCredit, txtRemarkDebit, txtClBalDebit, txtClBalCredit;
        public Button btnMenuCr, btnMenuDr;
        View v;

        public MyViewHolder(View view) {
            super(view);
            layoutCredit = view.findViewById(R.id.layoutCredit);
            layoutDebit = view.findViewById(R.id.layoutDebit);
            layoutMain = view.findViewById(R.id.layoutMain);
            imgC = view.findViewById(R.id.imgCredit);
            imgD = view.findViewById(R.id.imgdebit);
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

    /**
     * imgDC is the check image that matches the entry's sign (imgD for a negative amount, imgC
     * otherwise), so the listener can show or hide the selection mark.
     */
    public interface OnItemClickListener {
        void onItemClick(CrDrInfo item, View menu, View txt, View layoutMain, View imgDC);

        void onItemLongClick(CrDrInfo item, View layoutMain, View imgDc);
    }

    @Override
    public CrDrAdapterChat.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params resolve.
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);
        return new CrDrAdapterChat.MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final CrDrAdapterChat.MyViewHolder holder, final int position) {

        Log.d("aaaaaaaaaaaaa", position + "aaaa");
        final CrDrInfo crDrInfo = crDrInfosList.get(position);

        // Becomes true only if the scan of mulTiDeleteList further down finds this entry's id.
        boolean multiSelectCheckCard = false;


        // getRs is a numeric string parsed as long, and a non-numeric value throws
        // NumberFormatException; "-500" goes to the debit bubble, while "0" and "250" go to the
        // credit bubble.
        if (Long.parseLong(crDrInfo.getRs()) < 0) {
            holder.layoutCredit.setVisibility(View.GONE);
            holder.layoutDebit.setVisibility(View.VISIBLE);

            // -1 animates every bubble as it is bound; any other value animates only the bubble
            // whose parsed id matches.
            if (Globle.crDrChatAnimId == -1 || Globle.crDrChatAnimId == Long.parseLong(crDrInfo.getId())) {

                // The bubble starts at 10% alpha and half size, then grows back to full over 350
                // ms.
                holder.layoutDebit.setAlpha(0.1f);
                holder.layoutDebit.setScaleX(0.5f);
                holder.layoutDebit.setScaleY(0.5f);
                holder.layoutDebit.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).start();

                // The sound plays only for an exact id match, never in the -1 case, and only when
                // Globle.sound is 1; it starts 200 ms later, while the bubble is still growing.
                if (Globle.crDrChatAnimId == Long.parseLong(crDrInfo.getId())) {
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

            // The amount is formatted without its sign, and "-" is added in front; for -1500,
            // Math.abs gives 1500 before the format and Globle.getRs are applied.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String txtTot = format.format(Math.abs(Long.parseLong(crDrInfo.getRs())));
            holder.txtRsDebit.setText("-" + Globle.getRs(txtTot));
            holder.txtDateDebit.setText(crDrInfo.getDate() + " " + crDrInfo.getTime());
            holder.txtRemarkDebit.setText(crDrInfo.getRemark());
            if (crDrInfo.getRemark().isEmpty()) {
                holder.txtRemarkDebit.setVisibility(View.GONE);
            } else {
                holder.txtRemarkDebit.setVisibility(View.VISIBLE);
            }

            // Closing balance color: a negative value uses debitColor, a positive value uses
            // creditColor, and exactly zero uses blackColor.
            if (Long.parseLong(crDrInfo.getEClosingBal()) < 0) {
                holder.txtClBalDebit.setTextColor(Color.parseColor(Globle.debitColor));
            } else if (Long.parseLong(crDrInfo.getEClosingBal()) > 0) {
                holder.txtClBalDebit.setTextColor(Color.parseColor(Globle.creditColor));
            } else {
                holder.txtClBalDebit.setTextColor(Color.parseColor(Globle.blackColor));
            }

            // As with the amount, the absolute value is formatted and the minus sign is added by
            // the text prefix only when the balance is negative.
            String txtClBal = format.format(Math.abs(Long.parseLong(crDrInfo.getEClosingBal())));
            if (Long.parseLong(crDrInfo.getEClosingBal()) < 0) {
                holder.txtClBalDebit.setText("Cls BL. -" + Globle.getRs(txtClBal));
            } else {
                holder.txtClBalDebit.setText("Cls BL. " + Globle.getRs(txtClBal));
            }

            // The file check runs on every bind; INVISIBLE rather than GONE keeps the marker's
            // space, so bubbles with and without an image stay the same size.
            String path = Environment.getExternalStorageDirectory().toString();
            File file = new File(path + "/Cash Counter Lite/Credit Debit Image/" + crDrInfo.getImgName());
            if (file.exists()) {
                holder.layoutImgDr.setVisibility(View.VISIBLE);
            } else {
                holder.layoutImgDr.setVisibility(View.INVISIBLE);
            }

        } else {
            // Same steps as the debit branch, except the amount text has no "-" prefix, because
            // this branch only handles amounts of zero or more.
            holder.layoutCredit.setVisibility(View.VISIBLE);
            holder.layoutDebit.setVisibility(View.GONE);
            if (Globle.crDrChatAnimId == -1 || Globle.crDrChatAnimId == Long.parseLong(crDrInfo.getId())) {

                holder.layoutCredit.setAlpha(0.1f);
                holder.layoutCredit.setScaleX(0.5f);
                holder.layoutCredit.setScaleY(0.5f);
                holder.layoutCredit.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).start();

                if (Globle.crDrChatAnimId == Long.parseLong(crDrInfo.getId())) {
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
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String txtTot = format.format(Math.abs(Long.parseLong(crDrInfo.getRs())));
            holder.txtRsCredit.setText(Globle.getRs(txtTot));
            holder.txtDateCredit.setText(crDrInfo.getDate() + " " + crDrInfo.getTime());
            holder.txtRemarkCredit.setText(crDrInfo.getRemark());
            if (crDrInfo.getRemark().isEmpty()) {
                holder.txtRemarkCredit.setVisibility(View.GONE);
            } else {
                holder.txtRemarkCredit.setVisibility(View.VISIBLE);
            }

            if (Long.parseLong(crDrInfo.getEClosingBal()) < 0) {
                holder.txtClBalCredit.setTextColor(Color.parseColor(Globle.debitColor));
            } else if (Long.parseLong(crDrInfo.getEClosingBal()) > 0) {
                holder.txtClBalCredit.setTextColor(Color.parseColor(Globle.creditColor));
            } else {
                holder.txtClBalCredit.setTextColor(Color.parseColor(Globle.blackColor));
            }

            String txtClBal = format.format(Math.abs(Long.parseLong(crDrInfo.getEClosingBal())));
            if (Long.parseLong(crDrInfo.getEClosingBal()) < 0) {
                holder.txtClBalCredit.setText("Cls BL. -" + Globle.getRs(txtClBal));
            } else {
                holder.txtClBalCredit.setText("Cls BL. " + Globle.getRs(txtClBal));
            }

            String path = Environment.getExternalStorageDirectory().toString();
            File file = new File(path + "/Cash Counter Lite/Credit Debit Image/" + crDrInfo.getImgName());
            if (file.exists()) {
                holder.layoutImgCr.setVisibility(View.VISIBLE);
            } else {
                holder.layoutImgCr.setVisibility(View.INVISIBLE);
            }
        }


        //for multiselect
        holder.layoutMain.setVisibility(View.VISIBLE);
        // A recycled holder may have been faded or scaled for another entry, so the row is set
        // back to full opacity and size before the selection state is applied.
        holder.layoutMain.setAlpha(1f);
        holder.layoutMain.setScaleX(1f);
        holder.layoutMain.setScaleY(1f);
        // Linear scan by id; it matches on equal id strings (or the same String instance), so the
        // cost grows with the size of the selection list on every bind.
        for (int i = 0; i < instance.mulTiDeleteList.size(); i++) {
            if (crDrInfo.getId().equals(instance.mulTiDeleteList.get(i).getId())
                    || crDrInfo.getId() == instance.mulTiDeleteList.get(i).getId()) {
                multiSelectCheckCard = true;
                break;
            }
        }
        // Both check images are hidden first, so a recycled row never keeps the mark from an
        // earlier entry; at most one is shown again below.
        holder.imgC.setVisibility(View.GONE);
        holder.imgD.setVisibility(View.GONE);
        if (multiSelectCheckCard) {
            // Selected rows get a light tint, and others are set to 0 (fully transparent) so a
            // recycled row loses an old highlight.
            int color = Color.parseColor("#FFF2E0");
            holder.layoutMain.setBackgroundColor(color);
            if (Long.parseLong(crDrInfo.getRs()) < 0) {
                holder.imgD.setVisibility(View.VISIBLE);
            } else {
                holder.imgC.setVisibility(View.VISIBLE);
            }

        } else {
            holder.layoutMain.setBackgroundColor(0);
        }

        // A tap on the credit bubble vibrates for 30 ms when Globle.vibrstion is 1, then forwards
        // the entry together with the credit menu button.
        holder.layoutCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                View imgDC;
                // The check image is chosen by the sign of the amount, using the same rule that
                // picked the bubble.
                if (Long.parseLong(crDrInfo.getRs()) < 0) {
                    imgDC = holder.imgD;
                } else {
                    imgDC = holder.imgC;
                }

                listener.onItemClick(crDrInfo, holder.btnMenuCr, v, holder.layoutMain, imgDC);
            }
        });

        // Mirrors the credit-bubble tap but passes the debit menu button.
        holder.layoutDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                View imgDC;
                if (Long.parseLong(crDrInfo.getRs()) < 0) {
                    imgDC = holder.imgD;
                } else {
                    imgDC = holder.imgC;
                }

                listener.onItemClick(crDrInfo, holder.btnMenuDr, v, holder.layoutMain, imgDC);
            }
        });

        // Returning true consumes the long press, so a click is not also delivered to the same
        // view after release.
        holder.layoutCredit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View imgDC;
                if (Long.parseLong(crDrInfo.getRs()) < 0) {
                    imgDC = holder.imgD;
                } else {
                    imgDC = holder.imgC;
                }

                listener.onItemLongClick(crDrInfo, holder.layoutMain, imgDC);
                return true;
            }
        });

        holder.layoutDebit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View imgDC;
                if (Long.parseLong(crDrInfo.getRs()) < 0) {
                    imgDC = holder.imgD;
                } else {
                    imgDC = holder.imgC;
                }

                listener.onItemLongClick(crDrInfo, holder.layoutMain, imgDC);
                return true;
            }
        });

        // The row itself also reports long presses, covering touches outside either bubble.
        holder.layoutMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View imgDC;
                if (Long.parseLong(crDrInfo.getRs()) < 0) {
                    imgDC = holder.imgD;
                } else {
                    imgDC = holder.imgC;
                }

                listener.onItemLongClick(crDrInfo, holder.layoutMain, imgDC);
                return true;
            }
        });

        // Row taps outside the bubbles pass btnMenuDr whatever the entry's sign, and they do not
        // vibrate.
        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View imgDC;
                if (Long.parseLong(crDrInfo.getRs()) < 0) {
                    imgDC = holder.imgD;
                } else {
                    imgDC = holder.imgC;
                }

                listener.onItemClick(crDrInfo, holder.btnMenuDr, v, holder.layoutMain, imgDC);
            }
        });

        // Setting a listener, even an empty one, makes the button handle its own taps, so they are
        // not passed on to the bubble's click listener.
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


    /**
     * The count comes straight from the shared list, so it matches what onBindViewHolder can
     * index.
     */
    @Override
    public int getItemCount() {
        return crDrInfosList.size();
    }
}
