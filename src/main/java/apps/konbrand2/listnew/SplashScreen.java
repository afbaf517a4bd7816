/*
 * Shows an animated logo for four seconds while preparing shared state, then opens MainActivity.
 * It stores the package name and loads Titles.txt from the assets into StaticValues, one title per
 * line, for MainActivity and Search to read. It also starts the ad-settings request when the
 * device is online.
 */
package apps.konbrand2.listnew;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import apps.konbrand2.listnew.Classes.GeneralCls;
import apps.konbrand2.listnew.Classes.StaticValues;

import java.io.IOException;
import java.io.InputStream;

public class SplashScreen extends AppCompatActivity {
    ImageView imgLogo;
    private static int SPLASH_TIME = 4000; //This is 4 seconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // WebServiceCls sends this package name as the app ID.
        StaticValues.PACKAGE_NAME = getApplicationContext().getPackageName();

        AssetManager assetManager = getAssets();
        InputStream input;
        try {
            input = assetManager.open("Titles.txt");


        } catch (IOException e) {
            Log.e("tag", e.getMessage());
            input = null;
        }
        String text = GeneralCls.readTextFile(input);
        // Each line of the text becomes one title, so title index i is line i+1 and article number
        // i+1.
        StaticValues.Titles = text.split("\n");

        imgLogo=findViewById(R.id.imgLogo);
        GeneralCls.StartAnim_Control(this,imgLogo,R.anim.down_from_top_repeat);
        WebServiceCls wsx = new WebServiceCls();

        if (GeneralCls.isOnline(this))
            wsx.StartService(StaticValues.PACKAGE_NAME);
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                 /* Start the main activity and close the splash screen. */
                Intent mainIntent = new Intent(SplashScreen.this,MainActivity.class);
                SplashScreen.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                SplashScreen.this.finish();
            }
        }, SPLASH_TIME);
    }
}
