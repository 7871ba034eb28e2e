/*
 * Shows a bitmap, passed in at construction, in the dialog's image view. When the bitmap is not
 * null, setting it is posted to the view's message queue. That way it runs after the inflated
 * layout is attached, not during onCreate.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class dilog_custom_show_img extends Dialog {

    private Bitmap bmp;
    public ImageView image;


    public dilog_custom_show_img(Activity activity,Bitmap bitmap) {
        super(activity);
        this.bmp = bitmap;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dilog_custom_show_img);
        image=(ImageView) findViewById(R.id.image);


        // With a null bitmap nothing is posted, and the image view keeps whatever its layout
        // defines.
        if (bmp != null) {
            image.post(new Runnable()
            {
                @Override
                public void run() {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    if (bmp != null) {
                        image.setImageBitmap(bmp);
                    }
                }
            });
        }


    }


    }
