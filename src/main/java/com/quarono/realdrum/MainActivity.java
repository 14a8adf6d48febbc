/*
 * Drives a drum-pad screen where a start panel gives way to a content panel, and on that panel
 * tapping drum images plays one-shot samples while two buttons start looping rhythms and a third
 * stops them. The looping player is kept in the single field mp. stopPlaying releases it before
 * any new rhythm starts, on back navigation and on destroy, whereas each pad tap builds its own
 * player in ses that releases itself when it finishes. AdManager is built once in onCreate and
 * then reached through its static instance to try interstitials when the content opens or closes
 * and on some stop taps. A back press first returns from content to the start panel and only
 * leaves the activity from there.
 */
package com.quarono.realdrum;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarono.utils.AdManager;

public class MainActivity extends Activity {

    private LinearLayout lytContent;
    /**
     * Opens the content panel; its layout and the start layout are swapped by visibility rather
     * than by separate activities.
     */
    private Button btnStart;
    private RelativeLayout lytStart;
    /**
     * True while the content panel is showing; onBackPressed reads it to decide between returning
     * to the start panel and leaving.
     */
    private Boolean contentOpened = false;
    /**
     * The one looping rhythm player, or null when no rhythm plays; only stopPlaying clears it.
     */
    private MediaPlayer mp;
    /**
     * The most recently created one-shot pad player; each tap overwrites it before calling
     * playHit.
     */
    MediaPlayer ses;
    /**
     * Tap counter that spaces out interstitials on the stop button; starting at 2 means the very
     * first stop tap already tries one.
     */
    private int  mycounter=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lytContent = findViewById(R.id.lytContent);
        btnStart = findViewById(R.id.btnStart);
        lytStart = findViewById(R.id.lytStart);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContent();
            }
        });

        // Constructing AdManager sets its static instance, so this must run before any listener or
        // lifecycle method calls getInstance; the object itself is not kept here, and false turns
        // testing off for both ads.
        new AdManager(this, findViewById(R.id.adview), false);
        final Button btn1 = findViewById(R.id.button1);
        final Button btn2 = findViewById(R.id.button2);
        final Button btn5 = findViewById(R.id.button5);

        btn5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Trace: from 2 the first tap makes 3, passes the >1 check
                                        // and tries an ad; if it shows, the counter drops to 0,
                                        // the next tap reaches 1 and is skipped, and the one after
                                        // reaches 2 and tries again.
                                        mycounter++;
                                        if(AdManager.getInstance() !=null && mycounter >1){
                                            if(AdManager.getInstance().tryShowFullScreen()){
                                                mycounter=0;}
                                        }
                                        // The rhythm stops on every tap, whether or not an ad was
                                        // tried or shown.
                                        stopPlaying();}
                                }
        );
        btn1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Stopping first keeps at most one rhythm player alive;
                                        // assigning mp without it would drop the handle to a
                                        // player that is still looping.
                                        stopPlaying();

                                        mp = MediaPlayer.create(MainActivity.this, R.raw.ritim3);
                                        // Looping means this player never completes on its own, so
                                        // it plays until stopPlaying is called.
                                        mp.setLooping(true);
                                        mp.start();
                                    }
                                }
        );
        btn2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        stopPlaying();

                                        mp = MediaPlayer.create(MainActivity.this, R.raw.ritim1);
                                        mp.setLooping(true);
                                        mp.start();
                                    }
                                }
        );
        ImageView img_crash = findViewById(R.id.imgCrash);


        // Every pad follows this pattern: a fresh player per tap, so quick taps on the same or
        // different pads overlap, since earlier players are not stopped and are freed only when
        // their own sound ends.
        img_crash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this, R.raw.crash);
                playHit();
            }
        });


        ImageView img_splash = findViewById(R.id.imgSplash);


        img_splash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.splash);
                playHit();
            }
        });

        ImageView img_tom2 = findViewById(R.id.imgTom2);


        img_tom2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.tom2);
                playHit();
            }
        });
        ImageView img_crash2 = findViewById(R.id.imgCrash2);

        img_crash2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.crash2);
                playHit();
            }
        });



        ImageView img_ride = findViewById(R.id.imgRide);

        img_ride.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.ride);
                playHit();
            }
        });
        ImageView img_floor = findViewById(R.id.imgFloor);

        img_floor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.floor);
                playHit();
            }
        });
        ImageView img_tom = findViewById(R.id.imgTom);

        img_tom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.tom);
                playHit();
            }
        });
        ImageView img_snare = findViewById(R.id.imgSnare);

        img_snare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.snare);
                playHit();
            }
        });
        ImageView img_tom3 = findViewById(R.id.imgTom3);

        img_tom3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.tom3);
                playHit();
            }
        });
        ImageView img_closehh = findViewById(R.id.imgClosehh);

        img_closehh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.closehh);
                playHit();
            }
        });
        ImageView img_kick = findViewById(R.id.imgKick);

        img_kick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.kick);
                playHit();
            }
        });
        ImageView img_kick2 = findViewById(R.id.imgKick2);

        img_kick2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.kick2);
                playHit();
            }
        });
        ImageView img_openhh = findViewById(R.id.imgOpenhh);

        img_openhh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ses = MediaPlayer.create(MainActivity.this,R.raw.openhh);
                playHit();
            }
        });

        final Button btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or launching the chooser is caught and dropped, so
                // the tap then does nothing visible.
                try {
                    // Builds a plain-text share of the app name plus its store link formed from
                    // the package name, and lets the user pick the target app through a chooser.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getText(R.string.app_name));
                    String sAux = getResources().getText(R.string.app_name)
                            .toString();
                    sAux = sAux
                            + "\nhttps://play.google.com/store/apps/details?id="
                            + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Send to"));
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Stop, release and null in that order; nulling makes later calls do nothing, so this can be
     * called freely from buttons, back navigation and onDestroy.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

    }

    /**
     * Plays whatever player was last stored in ses, so callers must assign ses immediately before
     * calling.
     */
    protected void playHit(){

        // Free each one-shot player once its sound has finished
        ses.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            // This parameter shadows the field mp, so the release acts on the finished one-shot
            // player, never on the looping rhythm.
            public void onCompletion(MediaPlayer mp){
                mp.release();
            }
        });

        ses.start();
    }


    private void openContent(){
        lytStart.setVisibility(View.GONE);
        lytContent.setVisibility(View.VISIBLE);
        contentOpened = true;
        // If no interstitial is ready yet, the flag asks AdManager to show it as soon as the
        // pending load completes.
        if(!AdManager.getInstance().tryShowFullScreen())
            AdManager.getInstance().showAfterLoad = true;
    }

    /**
     * Mirrors openContent: an ad is attempted first, then the panels swap back to the start
     * screen.
     */
    private void back(){
        if(!AdManager.getInstance().tryShowFullScreen())
            AdManager.getInstance().showAfterLoad = true;
        contentOpened = false;
        lytStart.setVisibility(View.VISIBLE);
        lytContent.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (contentOpened) {
            // Rhythm playback is tied to the content panel, so it stops before that panel is
            // hidden.
            stopPlaying();
            back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the rhythm player, the interstitial and the banner before the activity goes.
        stopPlaying();
        AdManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
