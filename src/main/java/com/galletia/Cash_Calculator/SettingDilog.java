/*
 * A settings dialog that loads option flags and contact strings from static fields of Globle,
 * shows them as check boxes and text fields, and on the save button writes the edited values back
 * to Globle and to SharedPreferences. It then notifies the caller through SettingSave and closes.
 * onCreate copies each Globle value into an int field, attaches a ChkListener to every box, then
 * checks the boxes to match. ChkListener turns each check change into 1 or 0 on those fields, and
 * onClick publishes them. Paired on/off boxes for image, vibration, sound and fingerprint lock set
 * each other, and changes to the lock pair start a BiometricPrompt unless the isShowDilog flag is
 * closed.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * Dialog hosted by the passed Activity that is also the click listener for its save button. Edits
 * stay in the instance fields until save, so closing the dialog any other way leaves Globle and
 * the stored preferences as they were.
 */
public class SettingDilog extends Dialog implements
        View.OnClickListener {

    /**
     * Caller's hook, run once per save after Globle and the preference editor are updated and
     * before dismiss().
     */
    private SettingSave settingSave;
    /**
     * Host activity; it supplies the SharedPreferences, the layout inflater and root view for the
     * custom toasts, and the main-thread executor for fingerprint callbacks.
     */
    public Activity c;
    public Button btnSave;
    /**
     * Each of these boxes maps to one int field through ChkListener: checked stores 1, unchecked
     * stores 0, and no other box is touched.
     */
    public CheckBox chkPlayer, chk2000, chk500, chk200, chk100;
    public CheckBox chk50, chk20, chk10, chk05, chk01, chk02;
    public CheckBox chkPlusMin, chkReark;
    /**
     * On/off pairs; for changes made by the user, the listener sets the partner box so the two
     * stay opposite.
     */
    public CheckBox chkWithImg,chkWithoutImg;
    public CheckBox chkVibOn,chkVibOff, chkSoundOn,chkSoundOff;
    public CheckBox  chkFLockOn,chkFLockff;

    public CheckBox chknamemobile;
    /**
     * Person name, company name and phone number fields, read only when save is pressed.
     */
    public EditText  etPN,etCN,etPhno;

    /**
     * Recreated in each fingerprint branch from the host's main executor, so authentication
     * callbacks run on the UI thread where they change check boxes and show toasts.
     */
    private Executor executor;
    /**
     * Holds only the latest prompt; every check change on the lock pair replaces it. promptInfo is
     * built only in the two branches that turn the lock on and is reused by the others.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Save notification implemented by the caller. It carries no data, so the receiver reads the
     * new values from Globle.
     */
    public interface SettingSave {
        void Callback();
    }

    /**
     * Pending flag values, 1 for on and 0 for off. The initializers only hold until onCreate
     * overwrites them from Globle.
     */
    public int playerRs=0;

    public int Rs2000=1, Rs500=1, Rs200=1, Rs100=1;
    public int Rs50=1, Rs20=1, Rs10=1, Rs05=1, Rs02=0, Rs01=0;
    public int plusMin=1,playerNameNo=1,Remark=1,withImage=1,vibrstion=1,sound=1,figureLock=0;

    /**
     * Keeps the activity for later Context and view lookups; no view work happens until onCreate.
     */
    public SettingDilog(Activity a,SettingSave settingSave) {
        super(a);
        this.c = a;
        this.settingSave=settingSave;
    }
    /**
     * Gate for fingerprint prompts: authenticate() is called only while this is true. It is false
     * during onCreate's initial checks, and it is closed around check changes made by code and
     * then restored, so listener calls nested inside those changes build prompts without showing
     * them.
     */
    boolean isShowDilog=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settingdailog);
        // Closes the gate so the restore steps below cannot open a fingerprint prompt when the
        // lock boxes change state.
        isShowDilog=false;

        // Copy the published values into the dialog's own fields; user edits change only these
        // copies until save.
        playerRs=Globle.playerRs;
        Rs2000=Globle.Rs2000;
        Rs500=Globle.Rs500;
        Rs200=Globle.Rs200;
        Rs100=Globle.Rs100;
        Rs50=Globle.Rs50;
        Rs20=Globle.Rs20;
        Rs10=Globle.Rs10;
        Rs05=Globle.Rs05;
        Rs02=Globle.Rs02;
        Rs01=Globle.Rs01;
        plusMin=Globle.plusMin;
        playerNameNo=Globle.playerNameNo;
        Remark=Globle.Remark;
        withImage=Globle.withImage;
        vibrstion=Globle.vibrstion;
        sound=Globle.sound;
        figureLock=Globle.figureLock;


        // findViewById on the dialog looks up ids in the layout just set, so these lookups depend
        // on setContentView having run first.
        chkPlayer = (CheckBox) findViewById(R.id.payer);
        chk2000 = (CheckBox) findViewById(R.id.h2000);
        chk500 = (CheckBox) findViewById(R.id.h500);
        chk200 = (CheckBox) findViewById(R.id.h200);
        chk100 = (CheckBox) findViewById(R.id.h100);
        chk50 = (CheckBox) findViewById(R.id.h50);
        chk20 = (CheckBox) findViewById(R.id.h20);
        chk10 = (CheckBox) findViewById(R.id.h10);
        chk05 = (CheckBox) findViewById(R.id.h05);
        chk02 = (CheckBox) findViewById(R.id.h02);
        chk01 = (CheckBox) findViewById(R.id.h01);
        chkPlusMin = (CheckBox) findViewById(R.id.plusminus);
        chkReark = (CheckBox) findViewById(R.id.h_remark);
        chkWithImg = (CheckBox) findViewById(R.id.withimage);
        chkWithoutImg  = (CheckBox) findViewById(R.id.withoutimage);
        chkVibOn = (CheckBox) findViewById(R.id.vbon);
        chkVibOff= (CheckBox) findViewById(R.id.vboff);
        chkSoundOn= (CheckBox) findViewById(R.id.soundon);
        chkSoundOff= (CheckBox) findViewById(R.id.soundoff);
        chkFLockOn= (CheckBox) findViewById(R.id.figureLockon);
        chkFLockff= (CheckBox) findViewById(R.id.figureLockoff);

        chknamemobile= (CheckBox) findViewById(R.id.hnamemobile);

        etPN= (EditText) findViewById(R.id.etPersonName);
        etCN= (EditText) findViewById(R.id.etCompnyName);
        etPhno= (EditText) findViewById(R.id.etPhno);

        btnSave = (Button) findViewById(R.id.btnsavesetting);
        btnSave.setOnClickListener(this);

        // Listeners are attached before the boxes are set below, so each setChecked that flips a
        // box runs ChkListener. The listener writes back the value just loaded: for example, Rs500
        // = 1 checks chk500, and the listener sets Rs500 to 1 again.
        chkPlayer.setOnCheckedChangeListener(new ChkListener(chkPlayer));
        chk2000.setOnCheckedChangeListener(new ChkListener(chk2000));
        chk500.setOnCheckedChangeListener(new ChkListener(chk500));
        chk200.setOnCheckedChangeListener(new ChkListener(chk200));
        chk100.setOnCheckedChangeListener(new ChkListener(chk100));
        chk50.setOnCheckedChangeListener(new ChkListener(chk50));
        chk20.setOnCheckedChangeListener(new ChkListener(chk20));
        chk10.setOnCheckedChangeListener(new ChkListener(chk10));
        chk05.setOnCheckedChangeListener(new ChkListener(chk05));
        chk02.setOnCheckedChangeListener(new ChkListener(chk02));
        chk01.setOnCheckedChangeListener(new ChkListener(chk01));
        chkReark.setOnCheckedChangeListener(new ChkListener(chkReark));
        chkPlusMin.setOnCheckedChangeListener(new ChkListener(chkPlusMin));
        chkWithImg.setOnCheckedChangeListener(new ChkListener(chkWithImg));
        chkWithoutImg.setOnCheckedChangeListener(new ChkListener(chkWithoutImg));
        chkVibOn.setOnCheckedChangeListener(new ChkListener(chkVibOn));
        chkVibOff.setOnCheckedChangeListener(new ChkListener(chkVibOff));
        chkSoundOn.setOnCheckedChangeListener(new ChkListener(chkSoundOn));
        chkSoundOff.setOnCheckedChangeListener(new ChkListener(chkSoundOff));
        chkFLockOn.setOnCheckedChangeListener(new ChkListener(chkFLockOn));
        chkFLockff.setOnCheckedChangeListener(new ChkListener(chkFLockff));
        chknamemobile.setOnCheckedChangeListener(new ChkListener(chknamemobile));

        // Only non-null strings are put into the fields; a null leaves a field as the layout
        // created it.
        personName=Globle.personName;
        companyName=Globle.companyName;
        phoneNo=Globle.phoneNo;
        if (personName!=null){
            etPN.setText(personName);
        }
        if (phoneNo!=null){
            etPhno.setText(phoneNo);
        }
        if (companyName!=null){
            etCN.setText(companyName);
        }


        // Any nonzero value counts as on. For example, a stored 2 checks the box, and if that
        // flips the box, the listener stores 1 in its place.
        if(playerRs==0){
            chkPlayer.setChecked(false);
        } else {
            chkPlayer.setChecked(true);
        }

        if(Rs2000==0){
            chk2000.setChecked(false);
        } else {
            chk2000.setChecked(true);
        }
        if(Rs500==0){
            chk500.setChecked(false);
        } else {
            chk500.setChecked(true);
        }
        if(Rs200==0){
            chk200.setChecked(false);
        } else {
            chk200.setChecked(true);
        }
        if(Rs100==0){
            chk100.setChecked(false);
        } else {
            chk100.setChecked(true);
        }
        if(Rs50==0){
            chk50.setChecked(false);
        } else {
            chk50.setChecked(true);
        }
        if(Rs20==0){
            chk20.setChecked(false);
        } else {
            chk20.setChecked(true);
        }
        if(Rs10==0){
            chk10.setChecked(false);
        } else {
            chk10.setChecked(true);
        }
        if(Rs05==0){
            chk05.setChecked(false);
        } else {
            chk05.setChecked(true);
        }
        if(Rs02==0){
            chk02.setChecked(false);
        } else {
            chk02.setChecked(true);
        }
        if(Rs01==0){
            chk01.setChecked(false);
        } else {
            chk01.setChecked(true);
        }
        if(plusMin==0){
            chkPlusMin.setChecked(false);
        } else {
            chkPlusMin.setChecked(true);
        }
        if(playerNameNo==0){
            chknamemobile.setChecked(false);
        } else {
            chknamemobile.setChecked(true);
        }
        if(Remark==0){
            chkReark.setChecked(false);
        } else {
            chkReark.setChecked(true);
        }
        // Each pair is set in an order that ends with one box checked and one unchecked. For
        // example, with withImage 0, unchecking chkWithImg (if it was checked) makes its listener
        // check chkWithoutImg, so the explicit setChecked(true) that follows changes nothing.
        if(withImage==0){
            chkWithImg.setChecked(false);
            chkWithoutImg.setChecked(true);
        } else {
            chkWithImg.setChecked(true);
            chkWithoutImg.setChecked(false);
        }
        if (vibrstion==0){
            chkVibOn.setChecked(false);
            chkVibOff.setChecked(true);
        }else {
            chkVibOn.setChecked(true);
            chkVibOff.setChecked(false);
        }
        if (sound==0){
            chkSoundOn.setChecked(false);
            chkSoundOff.setChecked(true);
        }else {
            chkSoundOn.setChecked(true);
            chkSoundOff.setChecked(false);
        }
        // With the gate closed, the lock pair's listeners may rebuild biometricPrompt here but
        // never call authenticate, so opening the dialog does not ask for a fingerprint.
        if (figureLock==0){
            chkFLockOn.setChecked(false);
            chkFLockff.setChecked(true);
        }else {
            chkFLockOn.setChecked(true);
            chkFLockff.setChecked(false);
        }

        // From here on, user changes to the lock boxes can open the prompt.
        isShowDilog=true;

    }
  /**
   * Contact strings: onCreate loads them from Globle, and onClick replaces them with the field
   * text before publishing.
   */
  public String personName=null,companyName=null,phoneNo=null;
    @Override
    public void onClick(View v) {
        // Click feedback follows the saved vibration setting in Globle, not the pending vibrstion
        // field, so toggling the box takes effect only after save.
        if(Globle.vibrstion==1){
            Globle.vibe.vibrate(30);
        }
        // The save button is the only view registered with this listener in this class.
        switch (v.getId()) {
            case R.id.btnsavesetting:

                // toString on the field text yields a string, which is empty when the field is
                // blank, so a blank field is saved as empty text.
                personName=etPN.getText().toString();
                companyName=etCN.getText().toString();
                phoneNo=etPhno.getText().toString();
                // Globle is updated before the preferences, so any code reading Globle, including
                // the callback below, sees the new values at once.
                Globle.playerRs=playerRs;
                Globle.Rs2000=Rs2000;
                Globle.Rs500=Rs500;
                Globle.Rs200=Rs200;
                Globle.Rs100=Rs100;
                Globle.Rs50=Rs50;
                Globle.Rs20=Rs20;
                Globle.Rs10=Rs10;
                Globle.Rs05=Rs05;
                Globle.Rs02=Rs02;
                Globle.Rs01=Rs01;
                Globle.plusMin=plusMin;
                Globle.playerNameNo=playerNameNo;
                Globle.Remark=Remark;
                Globle.withImage=withImage;
                Globle.vibrstion=vibrstion;
                Globle.sound=sound;
                Globle.figureLock=figureLock;
                Globle.personName=personName;
                Globle.phoneNo=phoneNo;
                Globle.companyName=companyName;

                // Private preference file named by Globle.myPref. Each flag is stored under its
                // own Globle key so it can be read back by that key.
                SharedPreferences settingSharedPref = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                SharedPreferences.Editor spEditor = settingSharedPref.edit();

                spEditor.putInt(Globle.PrefplayerRs, Globle.playerRs);
                spEditor.putInt(Globle.PrefRs2000,Globle.Rs2000);
                spEditor.putInt(Globle.PrefRs500,Globle.Rs500);
                spEditor.putInt(Globle.PrefRs200,Globle.Rs200);
                spEditor.putInt(Globle.PrefRs100,Globle.Rs100);
                spEditor.putInt(Globle.PrefRs50,Globle.Rs50);
                spEditor.putInt(Globle.PrefRs20,Globle.Rs20);
                spEditor.putInt(Globle.PrefRs10,Globle.Rs10);
                spEditor.putInt(Globle.PrefRs05,Globle.Rs05);
                spEditor.putInt(Globle.PrefRs02,Globle.Rs02);
                spEditor.putInt(Globle.PrefRs01,Globle.Rs01);

                spEditor.putInt(Globle.PrefplusMin, Globle.plusMin);
                spEditor.putInt(Globle.PrefPlayerNameNo,Globle.playerNameNo);
                spEditor.putInt(Globle.PrefRemark, Globle.Remark);
                spEditor.putInt(Globle.PrefwithImage,Globle.withImage);
                spEditor.putInt(Globle.Prefvibrstion,Globle.vibrstion);
                spEditor.putInt(Globle.Prefsound,Globle.sound);
                spEditor.putInt(Globle.PrefFugureLock,Globle.figureLock);

                // A string is stored only when it is non-null; a null would leave any earlier
                // stored value in place.
                if (Globle.companyName!=null){
                    spEditor.putString(Globle.pref_companyName,Globle.companyName);
                }
                if (Globle.personName!=null){
                    spEditor.putString(Globle.pref_yourName,Globle.personName);
                }
                if (Globle.phoneNo!=null){
                    spEditor.putString(Globle.pref_mobileNo,Globle.phoneNo);
                }

                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background, so the UI does not block and no write failure is reported here.
                spEditor.apply();
                // The callback runs before dismiss(), while the dialog is still shown.
                settingSave.Callback();
                dismiss();
                break;
        }
    }

    /**
     * Turns one box's check changes into its int field. The case is chosen by the view given at
     * construction rather than by buttonView; one instance is made for each box.
     */
    private class ChkListener implements CompoundButton.OnCheckedChangeListener {
        private View view;
        private ChkListener(View view) {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Ids not listed below fall through with no effect.
            switch (view.getId()) {

                // Plain boxes: checked stores 1 and unchecked stores 0, with no effect on any
                // other box.
                case R.id.payer:
                    if (isChecked) {
                        playerRs = 1;
                    } else {
                        playerRs = 0;
                    }
                    break;
                case R.id.h2000:
                    if (isChecked) {
                        Rs2000 = 1;
                    } else {
                        Rs2000 = 0;

                    }
                    break;
                case R.id.h500:
                    if (isChecked) {
                        Rs500 = 1;
                    } else {
                        Rs500 = 0;

                    }
                    break;
                case R.id.h200:
                    if (isChecked) {
                        Rs200 = 1;
                    } else {
                        Rs200 = 0;

                    }
                    break;
                case R.id.h100:
                    if (isChecked) {
                        Rs100 = 1;
                    } else {
                        Rs100 = 0;

                    }
                    break;
                case R.id.h50:
                    if (isChecked) {
                        Rs50 = 1;
                    } else {
                        Rs50 = 0;

                    }
                    break;
                case R.id.h20:
                    if (isChecked) {
                        Rs20 = 1;
                    } else {
                        Rs20 = 0;

                    }
                    break;
                case R.id.h10:
                    if (isChecked) {
                        Rs10 = 1;
                    } else {
                        Rs10 = 0;

                    }
                    break;
                case R.id.h05:
                    if (isChecked) {
                        Rs05 = 1;
                    } else {
                        Rs05 = 0;

                    }
                    break;
                case R.id.h02:
                    if (isChecked) {
                        Rs02 = 1;
                    } else {
                        Rs02 = 0;

                    }
                    break;
                case R.id.h01:
                    if (isChecked) {
                        Rs01 = 1;
                    } else {
                        Rs01 = 0;

                    }
                    break;
                case R.id.plusminus:
                    // Logs the value from before the change; for example, checking a box that held
                    // 0 logs 0.
                    Log.d("aaaaaaaaaa",plusMin+"");
                    if (isChecked) {
                        plusMin = 1;
                    } else {
                        plusMin = 0;

                    }
                    break;

                case R.id.hnamemobile:
                    Log.d("aaaaaaaaaa",playerNameNo+"");
                    if (isChecked) {
                        playerNameNo = 1;
                    } else {
                        playerNameNo = 0;
                    }
                    break;
                case R.id.h_remark:
                    if (isChecked) {
                        Remark = 1;
                    } else {
                        Remark = 0;
                    }
                    break;
                // The image pair behaves like a two-way switch, where unchecking one box checks
                // the other. For example, if the user unchecks chkWithImg, chkWithoutImg is
                // checked and its listener runs with true. That listener unchecks chkWithImg,
                // which is already unchecked so no further event fires, and sets withImage to 0;
                // this branch then sets 0 again.
                case R.id.withimage:
                    if (isChecked) {
                        chkWithoutImg.setChecked(false);
                        withImage = 1;
                    } else {
                        chkWithoutImg.setChecked(true);
                        withImage = 0;

                    }
                    break;
                // Mirror of the case above with the values swapped: without-image checked means
                // withImage 0.
                case R.id.withoutimage:
                    if (isChecked) {
                        chkWithImg.setChecked(false);
                        withImage = 0;
                    } else {
                        chkWithImg.setChecked(true);
                        withImage = 1;

                    }
                    break;

                // The same two-way switch for vibration; the on box checked means 1.
                case R.id.vbon:
                    if (isChecked) {
                        chkVibOff.setChecked(false);
                        vibrstion = 1;
                    } else {
                        chkVibOff.setChecked(true);
                        vibrstion = 0;

                    }
                    break;
                // The same rule with an inverted test: the off box unchecked means vibration is
                // on.
                case R.id.vboff:
                    if (!isChecked) {
                        chkVibOn.setChecked(true);
                        vibrstion = 1;
                    } else {
                        chkVibOn.setChecked(false);
                        vibrstion = 0;

                    }
                    break;
                // The same two-way switch for sound; the on box checked means 1.
                case R.id.soundon:
                    if (isChecked) {
                        chkSoundOff.setChecked(false);
                        sound = 1;
                    } else{
                        chkSoundOff.setChecked(true);
                        sound = 0;

                    }
                    break;
                // Inverted test as for vibration: the off box unchecked means sound is on.
                case R.id.soundoff:
                    if (!isChecked) {
                        chkSoundOn.setChecked(true);
                        sound = 1;

                    }else {
                        chkSoundOn.setChecked(false);
                        sound = 0;

                    }
                    break;
                // Lock-on box. Both branches build a new BiometricPrompt and start it only if the
                // gate is open, so a user tap asks for a fingerprint while changes made by code do
                // not.
                case R.id.figureLockon:
                        executor = ContextCompat.getMainExecutor(c);
                    if (isChecked) {
                        // Save and close the gate so that unchecking the off box does not let its
                        // listener start a second prompt, then restore the gate.
                        boolean show = isShowDilog;
                        isShowDilog=false;
                        chkFLockff.setChecked(false);
                        isShowDilog=show;
                        // Prompt text for enabling the lock. BiometricPrompt needs negative button
                        // text for a prompt that does not allow a device credential.
                        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Finger Lock Authentication")
                                .setSubtitle("Touch The Fingerprint Sensor")
                                .setNegativeButtonText("Cancel")
                                .build();
                        // The prompt is hosted by the activity in Globle.fregActivity, and
                        // callbacks arrive on the main executor. Each callback changes the boxes
                        // only with the gate closed, so correcting the boxes does not start
                        // another prompt.
                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);

                                // Called when the prompt ends with an error, which includes the
                                // user pressing Cancel: show the message in a custom toast and put
                                // the pair back to off.
                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n" + errString);

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);


                                isShowDilog=true;
                            }

                            @Override
                            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Finger Lock Enable\n\nClick to SAVE ");

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                                // Only a matching fingerprint sets figureLock to 1. The value
                                // stays pending until save, as the toast tells the user.
                                figureLock = 1;
                                isShowDilog=false;
                                chkFLockOn.setChecked(true);
                                isShowDilog=true;

                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                // onAuthenticationFailed fires for each rejected attempt while the
                                // prompt stays open; here the boxes are reset to off right away.
                                Toast.makeText(c, "Authentication failed", Toast.LENGTH_SHORT).show();

                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);

                                isShowDilog=true;
                            }
                        });
                        // When this change came from code with the gate closed, the new prompt is
                        // built but not shown.
                        if(isShowDilog){
                            biometricPrompt.authenticate(promptInfo);
                        }
                    } else {
                        // The user unchecked lock-on: switch the pair to off with the gate closed,
                        // then ask for a fingerprint to confirm disabling.
                        boolean show = isShowDilog;
                        isShowDilog=false;
                        chkFLockff.setChecked(true);
                        isShowDilog=show;
                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                // A failed or cancelled disable puts the pair back to on;
                                // figureLock keeps its current value.
                                super.onAuthenticationError(errorCode, errString);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n" + errString);

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                isShowDilog=false;
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);

                                isShowDilog=true;

                            }

                            @Override
                            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Finger Lock Disable\n\nClick to SAVE");

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                // Disabling reaches figureLock only after a match.
                                // cancelAuthentication closes the prompt if it is still open.
                                figureLock = 0;
                                biometricPrompt.cancelAuthentication();
                                isShowDilog=false;
                                chkFLockOn.setChecked(false);
                                isShowDilog=true;
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                Toast.makeText(c, "Authentication failed", Toast.LENGTH_SHORT).show();

                                isShowDilog=false;
                                // A rejected attempt puts the pair back to on.
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);

                                isShowDilog=true;
                            }

                        });

                        // Reuses the promptInfo built by an earlier enable branch; it is not
                        // rebuilt here.
                        if(isShowDilog){
                            biometricPrompt.authenticate(promptInfo);
                        }

                    }
                    break;
                // Lock-off box, the mirror of lock-on: checking it asks to confirm disabling, and
                // unchecking it asks to confirm enabling.
                case R.id.figureLockoff:
                    executor = ContextCompat.getMainExecutor(c);
                    if (isChecked) {
                        chkFLockOn.setChecked(false);
                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                // An error or Cancel puts the pair back to on.
                                super.onAuthenticationError(errorCode, errString);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n" + errString);

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                isShowDilog=false;
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);

                                isShowDilog=true;
                            }

                            @Override
                            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Finger Lock Disable\n\nClick to SAVE");

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                // A match disables the lock: figureLock becomes 0, pending until
                                // save, and the prompt is closed.
                                figureLock = 0;
                                biometricPrompt.cancelAuthentication();
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();

                                // A rejected attempt puts the pair back to on.
                                isShowDilog=false;
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);

                                isShowDilog=true;
                            }
                        });

                        // Again gated, so the prompt is shown only for a change that started with
                        // the gate open.
                        if(isShowDilog){
                            biometricPrompt.authenticate(promptInfo);
                        }

                    } else {
                        // The user unchecked lock-off: check lock-on, then build the prompt for
                        // enabling.
                        chkFLockOn.setChecked(true);
                        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Finger Lock Authentication")
                                .setSubtitle("Touch The Fingerprint Sensor")
                                .setNegativeButtonText("Cancel")
                                .build();
                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n" + errString);

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                                // An error or Cancel puts the pair back to off.
                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);

                                isShowDilog=true;

                            }

                            @Override
                            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Finger Lock Enable\n\nClick to SAVE");

                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                                // A match enables the lock; the boxes were already switched to on
                                // before the prompt.
                                figureLock = 1;
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();

                                // A rejected attempt puts the pair back to off.
                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);

                                isShowDilog=true;

                            }
                        });
                        if(isShowDilog){
                            biometricPrompt.authenticate(promptInfo);
                        }


                    }
                    break;

            }
        }
    }
}
