/*
 * Binds a list of credit/debit contacts into RecyclerView rows, each showing the name's initial,
 * net balance, credit and debit totals, phone number and last entry date and time. Balances are
 * read from DBManager per name at bind time and formatted as Indian-locale currency. Taps and long
 * taps toggle a per-item selection flag on the shared list and are forwarded to the
 * OnItemClickListener, while the call and SMS buttons act on the stored phone number. A nested
 * background task reloads the list from the database and fills the three total TextViews, and
 * DataChange swaps in new contents.
 */
package com.galletia.Cash_Calculator.Adapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.FregmentCreditDebit;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.R;

import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CrDrAdapter extends RecyclerView.Adapter<CrDrAdapter.MyViewHolder> {

    /**
     * Backing list for every row. The constructor replaces this initial list with the caller's
     * reference, so the caller and this adapter share one list that the click handlers, DataChange
     * and the background task all change in place.
     */
    private List<CrDrNameInfo> crDrInfosList = new ArrayList<>();
    Context c;
    TextView txtTotalRs, totalCR, totalDR;
    DBManager dbManager;

    long count = 0;
    /**
     * Index into colorList for the circle behind the initial. It is carried between binds, so each
     * bind advances it by one from the previous bind.
     */
    int ColorIndex = 0;
    private OnItemClickListener listener;

    CrDrNameInfo currentCrDrNameInfoChat = new CrDrNameInfo();

    /**
     * Five circle drawables used in rotation. With the modulo-like reset in onBindViewHolder,
     * positions 0 to 6 bound in order get indices 0, 1, 2, 3, 4, 0, 1.
     */
    int colorList[] = {R.drawable.circle1, R.drawable.circle2, R.drawable.circle3, R.drawable.circle4, R.drawable.circle5};

    public interface OnItemClickListener {
        void onItemClick(CrDrNameInfo item, View v);

        void onItemLongClick(CrDrNameInfo item, View v);
    }

    /**
     * Stores references only. The three TextViews are written by the background task's totals, and
     * the Context is used for resources, toasts and starting the dialer.
     */
    public CrDrAdapter(List<CrDrNameInfo> crDrInfos, DBManager dbManager, TextView txtTotalRs, TextView totalCr, TextView totaldr, OnItemClickListener listener, Context c) {
        this.crDrInfosList = crDrInfos;
        this.dbManager = dbManager;
        this.txtTotalRs = txtTotalRs;
        this.totalCR = totalCr;
        this.totalDR = totaldr;
        this.c = c;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_credit_debit_data, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.d("aaaaaaaaaaaaa", position + "bbbbbbbbb");
        // Position 0 restarts the cycle and the last index wraps to 0. Because the value depends
        // on which row was bound just before, a recycled row bound out of order can get a
        // different color than it had before.
        if (position == 0) {
            ColorIndex = 0;
        } else if (ColorIndex == colorList.length - 1) {
            ColorIndex = 0;
        } else {
            ColorIndex++;
        }
        // Guards the get below so a position past the end of the list binds nothing.
        if (position <= crDrInfosList.size() - 1) {
            final CrDrNameInfo crDrInfo = crDrInfosList.get(position);
            // The name must be non-empty, because substring(0, 1) throws on an empty string.
            holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
            holder.txtName.setText(crDrInfo.getName().substring(0, 1).toUpperCase() + crDrInfo.getName().substring(1));
            // Records the bind position on the item itself.
            crDrInfo.setPos(position);

            final Format obj = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            long Rs = dbManager.getTotalRs(crDrInfo.getName());
            String formatted1 = obj.format(Rs);

            // The sign of the net total picks the color: positive uses the credit color, negative
            // the debit color and zero black.
            if (Rs > 0) {
                holder.txtRs.setTextColor(c.getResources().getColor(R.color.CreditColor));
            } else if (Rs < 0) {
                holder.txtRs.setTextColor(c.getResources().getColor(R.color.DebitColor));
            } else if (Rs == 0) {
                holder.txtRs.setTextColor(c.getResources().getColor(R.color.black));
            }
            holder.txtRs.setText(Globle.getRs(formatted1));

            if (crDrInfo.getPhno().isEmpty()) {
                holder.txtDate.setText("Mo. No. Not Added");
            } else {
                holder.txtDate.setText(crDrInfo.getPhno());
            }


            long Cr = dbManager.getTotalCreditRs(crDrInfo.getName());
            long Dr = dbManager.getTotalDebitRs(crDrInfo.getName());


            // A zero credit or debit total is shown as a plain ": 0" label instead of a formatted
            // amount.
            if (Cr != 0) {
                String formatted2 = obj.format(Cr);
                holder.txtCredit.setText("Cr +" + Globle.getRs(formatted2));
            } else {
                holder.txtCredit.setText("Cr : 0");
            }


            if (Dr != 0) {
                String formatted3 = obj.format(Dr);
                holder.txtDebit.setText("Dr " + Globle.getRs(formatted3));
            } else {
                holder.txtDebit.setText("Dr : 0");
            }

            // Only a non-empty date string is parsed. Otherwise both date and time labels are
            // cleared so a recycled row shows nothing left over from another item.
            if (crDrInfo.getDate() != null && !crDrInfo.getDate().isEmpty()) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(getDateTimeInMilli(crDrInfo));
                SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a");

                String lastDate = (formatDate.format(cal.getTime()));
                String lastTime = (formatTime.format(cal.getTime()));

                holder.txtDate1.setText(lastDate);
                holder.txtTime1.setText(lastTime);
            } else {
                holder.txtDate1.setText("");
                holder.txtTime1.setText("");
            }

            // Applies the rotating circle drawable chosen at the top of the method.
            holder.LayoutCircle.setBackground(c.getResources().getDrawable(colorList[ColorIndex]));


            if (crDrInfo.getPhno().isEmpty() || crDrInfo.getPhno() == "") {

                holder.btnSms.setEnabled(true);
                holder.btnCall.setEnabled(true);

                holder.btnSms.setClickable(true);
                holder.btnCall.setClickable(true);

            } else {
                holder.btnSms.setEnabled(true);
                holder.btnCall.setEnabled(true);

                holder.btnSms.setClickable(true);
                holder.btnCall.setClickable(true);
            }


            holder.btnSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or whitespace-only number shows a centred custom toast built from
                    // the toast2 layout. Otherwise the item is handed to openWhatsApp.
                    if (crDrInfo.getPhno().trim().length() <= 0) {
                        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.toast2,
                                (ViewGroup) v.findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Mobile Number Not Added.");

                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else {
                        openWhatsApp(crDrInfo);
                    }
                }
            });

            holder.v.setBackgroundColor(c.getResources().getColor(R.color.Unselect));
            // Vibrates for 30 ms when Globle.vibrstion is 1, then either shows the same
            // missing-number toast or opens the dialer with a tel: URI. When no activity handles
            // the intent, the failure is only logged.
            holder.btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Globle.vibrstion == 1) {
                        Globle.vibe.vibrate(30);
                    }
                    try {
                        if (crDrInfo.getPhno().trim().length() <= 0) {
                            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) v.findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("Mobile Number Not Added.");

                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_VIEW);
                            callIntent.setData(Uri.parse("tel:" + crDrInfo.getPhno()));
                            c.startActivity(callIntent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Log.d("Calling a Phone Number", "Call failed" + e);
                    }
                }
            });
            // Rows are recycled, so the background and initial have to be reset from the item's
            // own selection flag on every bind. Otherwise a reused view would keep the previous
            // item's highlight or check mark.
            if (!crDrInfo.getIsSelect()) {
                holder.v.setBackgroundColor(c.getResources().getColor(R.color.Unselect));
                holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
                crDrInfo.setSelect(false);
            } else {
                holder.v.setBackgroundColor(c.getResources().getColor(R.color.select2));
                // Selected rows replace the initial with a check-mark character.
                holder.txtFirstLatter.setText("\u2713");

                crDrInfo.setSelect(true);
            }


            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Globle.vibrstion == 1) {
                        Globle.vibe.vibrate(30);
                    }

                    // Taps toggle selection only while FregmentCreditDebit.isLongClock is set,
                    // which marks selection mode. The listener is called either way.
                    if (FregmentCreditDebit.isLongClock) {
                        if (crDrInfo.getIsSelect()) {
                            v.setBackgroundColor(c.getResources().getColor(R.color.Unselect));
                            holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
                            crDrInfo.setSelect(false);
                        } else {
                            v.setBackgroundColor(c.getResources().getColor(R.color.select2));
                            holder.txtFirstLatter.setText("\u2713");
                            crDrInfo.setSelect(true);
                        }
                        // position is the value captured at bind time, so this writes the item
                        // back to the slot the row had when it was bound.
                        crDrInfosList.set(position, crDrInfo);
                    }

                    listener.onItemClick(crDrInfo, holder.v);
                }
            });

            // A long tap always toggles selection, whether or not selection mode is on. Returning
            // true consumes the event so no ordinary click follows.
            holder.v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    if (Globle.vibrstion == 1) {
                        Globle.vibe.vibrate(30);
                    }

                    if (crDrInfo.getIsSelect()) {
                        arg0.setBackgroundColor(c.getResources().getColor(R.color.Unselect));
                        holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
                        crDrInfo.setSelect(false);
                    } else {
                        arg0.setBackgroundColor(c.getResources().getColor(R.color.select2));
                        holder.txtFirstLatter.setText("\u2713");

                        crDrInfo.setSelect(true);
                    }

                    crDrInfosList.set(position, crDrInfo);
                    listener.onItemLongClick(crDrInfo, holder.v);
                    return true;
                }
            });

            // Globle.crDrPersonAnimId names the item whose row should animate in. It is reset to
            // -1 at once, so the grow and fade-in over 600 ms plays only on the first bind. The
            // sound, when Globle.sound is 1, plays 500 ms later, near the end of the animation.
            if(Globle.crDrPersonAnimId==Long.parseLong(crDrInfo.getId())){
                Globle.crDrPersonAnimId=-1;
                holder.v.setAlpha(0f);
                holder.v.setScaleX(0f);
                holder.v.setScaleY(0f);
                holder.v.animate().alpha(1f)
                        .scaleX(1f).scaleY(1f)
                        .setDuration(600).start();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(Globle.sound==1) {
                            Globle.mpUpDown.start();
                        }
                    }
                }, 500);
            }
        }
    }

    // Parses a date stored as "dd/MM/yyyy hh:mm am"; falls back to the current time.
    public long getDateTimeInMilli(CrDrNameInfo crDrInfo) {
        // The Calendar starts at the current moment, so any field the parse does not set keeps
        // today's value, including seconds and milliseconds. If parsing throws after some fields
        // are set, those fields keep their parsed values.
        long millisecond = 0;
        Calendar indate = Calendar.getInstance();

        String strDate = crDrInfo.getDate().trim();
        try {
            // A sample input is "05/03/2021 07:45 pm". Its length is 10 + 1 + 5 + 1 + 2 = 19.
            // Splitting on "/" gives "05", "03" and "2021 07:45 pm", and splitting the last part
            // on spaces gives "2021", "07:45" and "pm".
            if (strDate.length() == 19) {
                String[] strings = strDate.split("/");
                if (strings.length == 3) {
                    String[] arrSpace = strings[2].split(" ");
                    if (arrSpace.length == 3) {
                        String[] arrTime = arrSpace[1].split(":");
                        if (arrTime.length == 2) {
                            Log.d("aaaaaaa", "" + Integer.valueOf(strings[0]));
                            indate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(strings[0]));
                            // Calendar months are zero-based, so "03" becomes 2.
                            indate.set(Calendar.MONTH, Integer.valueOf(strings[1]) - 1);
                            indate.set(Calendar.YEAR, Integer.valueOf(arrSpace[0]));
                            indate.set(Calendar.HOUR, Integer.valueOf(arrTime[0]));
                            indate.set(Calendar.MINUTE, Integer.valueOf(arrTime[1]));

                            String ampm = arrSpace[2].toLowerCase();
                            if (ampm.equals("pm")) {
                                // Calendar.HOUR runs from 0 to 11, so an hour of 12 is stored as
                                // 0. With AM_PM, "12:30 pm" becomes 12:30 and "12:30 am" becomes
                                // 00:30.
                                if (Integer.valueOf(arrTime[0]) == 12) {
                                    indate.set(Calendar.HOUR, 0);
                                }
                                indate.set(Calendar.AM_PM, Calendar.PM);

                            } else {
                                if (Integer.valueOf(arrTime[0]) == 12) {
                                    indate.set(Calendar.HOUR, 0);
                                }
                                indate.set(Calendar.AM_PM, Calendar.AM);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        millisecond = indate.getTimeInMillis();

        return millisecond;
    }

    /**
     * Only remembers the tapped item in currentCrDrNameInfoChat. Nothing else happens here.
     */
    public void openWhatsApp(final CrDrNameInfo crDrInfo) {
        currentCrDrNameInfoChat = crDrInfo;
    }

    @Override
    public int getItemCount() {
        return crDrInfosList.size();
    }


    /**
     * Looks up each child view once when a row is inflated. v is the whole row, used for the
     * highlight color, the click handlers and the entry animation.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFirstLatter, txtDate, txtName, txtRs;
        Button btnSms, btnCall;
        RelativeLayout LayoutCircle;
        TextView txtCredit, txtDebit, txtDate1, txtTime1;

        View v;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtFirstLatter = (TextView) itemView.findViewById(R.id.txtFirstLatter);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtRs = (TextView) itemView.findViewById(R.id.txtRs);

            btnSms = (Button) itemView.findViewById(R.id.btnSms);
            btnCall = (Button) itemView.findViewById(R.id.btnCall);

            LayoutCircle = (RelativeLayout) itemView.findViewById(R.id.layoutLeft);


            txtCredit = (TextView) itemView.findViewById(R.id.txtCreditRs);
            txtDebit = (TextView) itemView.findViewById(R.id.txtDebitRs);
            txtDate1 = (TextView) itemView.findViewById(R.id.txtDate1);
            txtTime1 = (TextView) itemView.findViewById(R.id.txtTime1);

            this.v = itemView;


        }

    }

    /**
     * Shows a non-cancelable progress dialog, reloads the list off the main thread, then
     * recomputes totals and refreshes rows on the main thread.
     */
    private class setAdapterData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pdLoading = new ProgressDialog(c);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            List crDrInfo = new ArrayList<>();

            // The shared list is cleared and refilled in reverse of the fetched order, so the last
            // row returned by fetchCrDrName shows first.
            crDrInfosList.clear();
            crDrInfo = dbManager.fetchCrDrName();
            for (int i = crDrInfo.size() - 1; i >= 0; i--) {
                CrDrNameInfo crDrNameInfo = (CrDrNameInfo) crDrInfo.get(i);
                crDrInfosList.add(crDrNameInfo);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            long money1 = 0;
            long creditMoney1 = 0;
            long debitMoney1 = 0;


            for (CrDrNameInfo crDrInfo : crDrInfosList) {
                long rs = dbManager.getTotalRs(crDrInfo.getName());
                money1 = money1 + rs;
                // Any total that is not positive goes to the debit sum, so zero balances add
                // nothing. Totals of 500, -200 and 0 give an overall 300, a credit of 500 and a
                // debit of -200.
                if (rs > 0) {
                    creditMoney1 = creditMoney1 + rs;
                } else {
                    debitMoney1 = debitMoney1 + rs;
                }
            }


            final Format obj = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String formatted1 = obj.format(money1);
            // Colors the overall total by sign using color strings from Globle. Zero uses the
            // white color here, not the black used for rows.
            if (money1 > 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.creditColor));
            } else if (money1 < 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
            } else if (money1 == 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.whiteColor));
            }
            txtTotalRs.setText("Total : " + Globle.getRs(formatted1));

            String creditRs = obj.format(creditMoney1);
            totalCR.setText("Cr. " + Globle.getRs(creditRs));
            String debitRs = obj.format(debitMoney1);
            totalDR.setText("Dr. " + Globle.getRs(debitRs));

            // The rows are refreshed only after the totals are written. The dialog is then
            // dismissed.
            notifyDataSetChanged();

            pdLoading.dismiss();
        }
    }

    /**
     * Replaces the contents of the shared list in place rather than swapping the reference, then
     * redraws every row.
     */
    public void DataChange(List<CrDrNameInfo> crDrInfos) {
        crDrInfosList.clear();
        crDrInfosList.addAll(crDrInfos);
        notifyDataSetChanged();
    }
}
