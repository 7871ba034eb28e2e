/*
 * Shows a searchable, name-sorted list of persons and, on the button press, reassigns the given
 * CrDrInfo entry to the chosen person through DBManager. The constructor copies and sorts the list
 * and resets selection flags. onCreate opens the database, sets the title and button text from
 * Globle.entrycopymovecode, and tracks the clicked row in newInfoIndex. onClick stamps the person
 * and the entry with the current time, updates or inserts the entry, calls listener.onSave(),
 * dismisses, and then shows a copy or move toast. onStop closes the database and onStart reopens
 * it.
 */
package com.galletia.Cash_Calculator;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.PrsonAdapter;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomDilogPerson extends Dialog implements
        View.OnClickListener {

    private OnCompleteListener listener;
    public Context c;
    public Button btnMail;
    EditText etSearchCrDr;
    RecyclerView recyclerView;
    PrsonAdapter prsonAdapter;
    TextView persondailogtital;
    /**
     * The sorted list that is given to the adapter and indexed by oldInfoIndex and newInfoIndex.
     */
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    /**
     * An unfiltered copy holding the same objects as cashNameInfoList. The search filters from it,
     * and a selection flag set through either list shows in both.
     */
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    DBManager dbManager;
    CrDrInfo currCrDrInfo;
    /**
     * Indices into cashNameInfoList; -1 means nothing has been chosen yet, and onClick will not
     * save while newInfoIndex is -1.
     */
    int oldInfoIndex = -1, newInfoIndex = -1;
    /**
     * Set by onStop so that onStart reopens the database only after a close. The first onStart
     * skips the reopen because onCreate already opened it.
     */
    private boolean dbClosed = false;




    public CustomDilogPerson(Context c, List<CrDrNameInfo> crDrNameInfoList,CrDrInfo crDrInfo,OnCompleteListener listener) {
        super(c);
        this.c = c;
        // addAll copies references, so the sort reorders only this list, while setSelect below
        // changes the caller's objects too.
        this.cashNameInfoList.addAll(crDrNameInfoList);
        this.currCrDrInfo= crDrInfo;
        this.listener=listener;

        // String.compareTo is case-sensitive, so "Xyz" sorts before "abc".
        Collections.sort(cashNameInfoList, new Comparator<CrDrNameInfo>() {
            @Override
            public int compare(CrDrNameInfo crDrNameInfo, CrDrNameInfo t1) {
                return  crDrNameInfo.getName().compareTo(t1.getName());
            }
        });

        // Clears selection flags left from an earlier use, so no row starts out marked.
        for (int i = 0; i < cashNameInfoList.size(); i++) {
            cashNameInfoList.get(i).setSelect(false);
        }


        this.cashNameInfoList1.addAll(cashNameInfoList);

        Log.d("aaaaaaaaa",""+crDrNameInfoList.size());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_custom_person);

        btnMail = (Button)findViewById(R.id.btntomail);
        btnMail.setOnClickListener(this);
        etSearchCrDr = (EditText) findViewById(R.id.etSearchCrDr);
        persondailogtital = (TextView) findViewById(R.id.persondailogtital);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_cr_dr);

        // The manager is opened here and closed in onStop; the adapter also receives it.
        dbManager = new DBManager(getContext(), getOwnerActivity());
        dbManager.open();


        // Code 1 shows the copy wording and 2 the move wording; any other value keeps the layout's
        // own text.
        if(Globle.entrycopymovecode==1){
            btnMail.setText("Copy  Entry");
            persondailogtital.setText("Select Person For Copy Entry");
        }
        if(Globle.entrycopymovecode==2){
            btnMail.setText("Move  Entry");
            persondailogtital.setText("Select Person For Move Entry");
        }



        // At most one person is selected: the previous index is unselected before pos is marked.
        // The clicked person's own index in cashNameInfoList is used.
        prsonAdapter = new PrsonAdapter(cashNameInfoList, dbManager,new PrsonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CrDrNameInfo crDrNameInfo, int pos) {
                if (newInfoIndex!= -1) {
                    oldInfoIndex = newInfoIndex;
                }
                if (oldInfoIndex!= -1) {
                    cashNameInfoList.get(oldInfoIndex).setSelect(false);
                }
                // Looking the object up here keeps the index valid for onClick even when the
                // adapter shows a search result: row 0 of a filtered list may be index 7 here.
                newInfoIndex= cashNameInfoList.indexOf(crDrNameInfo);
                cashNameInfoList.get(newInfoIndex).setSelect(true);
                prsonAdapter.notifyDataSetChanged();
            }
        },c);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(prsonAdapter);

        // Turning off suggestions keeps the keyboard from offering words while the user filters.
        etSearchCrDr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etSearchCrDr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on each name, so "AB" matches
                // "Abc" and "xab"; an empty keyword gives back every person. A new list is built
                // each time, so cashNameInfoList1 itself never changes.
                String keyword = s.toString();
                Log.d("aaaaaa", "" + cashNameInfoList1.size());
                if (!keyword.isEmpty()) {
                    List<CrDrNameInfo> list = new ArrayList<>();
                    for(int i=0; i< cashNameInfoList1.size(); i++){
                        if (cashNameInfoList1.get(i).getName().toLowerCase().contains(keyword.toLowerCase())) {
                            list.add(cashNameInfoList1.get(i));
                        }
                    }
                    prsonAdapter.DataChange(list);
                    Log.d("aaaaaaaaaaaaa", "" + list.size());
                } else {
                    List<CrDrNameInfo> list = new ArrayList<>();
                    for(int i=0; i<cashNameInfoList1.size(); i++){
                        list.add(cashNameInfoList1.get(i));
                    }
                    prsonAdapter.DataChange(list);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }



    @Override
    protected void onStart() {
        super.onStart();
        if (dbClosed) {
            dbManager.open();
            dbClosed = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing the dialog also passes through here, so the database is closed after a save
        // as well.
        dbManager.close();
        dbClosed = true;
    }

    @Override
    public void onClick(View v) {

        // A 30 ms vibration runs when Globle.vibrstion is 1.
        if(Globle.vibrstion==1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btntomail: {
                if(newInfoIndex!= -1) {
                    Globle.nolistrefreshcode=1;
                    // These patterns give day/month/year followed by 12-hour time with an AM/PM
                    // marker, the text used for both the person's date and the entry's date.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
                    cashNameInfoList.get(newInfoIndex).setDate(sdf.format(Calendar.getInstance().getTime()) + " " + sdf2.format(Calendar.getInstance().getTime()));
                    // The selected person's record is given the new time in the database before
                    // the entry is touched.
                    dbManager.updateCrDrNameTime(cashNameInfoList.get(newInfoIndex));
                    Calendar calendar = Calendar.getInstance();
                    currCrDrInfo.setName(cashNameInfoList.get(newInfoIndex).getName());
                    // The entry's previous date and time are kept in its remark, on a new line
                    // after "Old Dt_", before its date is overwritten.
                    currCrDrInfo.setRemark(currCrDrInfo.getRemark()+"\nOld Dt_"+currCrDrInfo.getDate()+" "+currCrDrInfo.getTime());
                    currCrDrInfo.setDate(sdf.format(calendar.getTime()) + " " + sdf2.format(calendar.getTime()));
                    // An entry with a non-empty id updates that row, with the id parsed as a long,
                    // so it must be numeric. A null or empty id inserts the entry as a new row.
                    if(currCrDrInfo.getId()!=null&&currCrDrInfo.getId().length()>0) {
                        dbManager.updateCrDr(Long.parseLong(currCrDrInfo.getId()), currCrDrInfo);
                    }else{
                        dbManager.insertCrDr(currCrDrInfo);
                    }

                    // The listener runs before dismiss, so it runs before onStop closes the
                    // database.
                    listener.onSave();
                    dismiss();
                    if(Globle.entrycopymovecode==2) {
                        // The move message is posted 295 ms later on this thread's Handler, after
                        // the dialog is dismissed, and shows the entry's new name.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast, (ViewGroup) getWindow().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Entry Moved Successfully to\n\n"+currCrDrInfo.getName());
                                Toast toast = new Toast(c.getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            }
                        },295);

                    }


                    // The copy message is shown at once, right after dismiss.
                    if(Globle.entrycopymovecode==1) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast, (ViewGroup) getWindow().findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Entry Copied Successfully to\n\n"+currCrDrInfo.getName());
                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }else {
                    // Shown when the button is pressed with no selection; nothing is saved and the
                    // dialog stays open.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2, (ViewGroup) getWindow().findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("Please Select Person.");
                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
                break;
            }
        }
    }


    public interface OnCompleteListener {
        public abstract void onSave();
    }

}
