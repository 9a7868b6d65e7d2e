/*
 * Runs the main screen: one button checks an entered email against the breach API, and another
 * fetches every listed breach. Each request goes through ApiClient and ApiInterface
 * asynchronously. Its response fills a static list in Constants, and then ResultListActivity is
 * started with a Mode extra: 0 for the email search and 1 for all breaches. Email results are held
 * back until a rewarded video ad finishes, or shown at once if no ad loads. While a request runs,
 * its button is hidden and a progress bar shows, and both callbacks swap them back.
 */
package com.velletro.amihacked;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velletro.amihacked.pojo.Result;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private ProgressBar progressBar,progressBar2;
    private TextInputEditText emailEditText;
    private Button searchButton,allBreachesButton;
    /**
     * One ad object serves the whole activity, built in the field initializer with this activity
     * as context; each search replaces its video listener before loading.
     */
    private final StartAppAd rewardedVideo = new StartAppAd(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Turns off the splash ad the SDK would otherwise show at start.
        StartAppAd.disableSplash();

        // getSupportActionBar() returns null if the theme has no action bar, so both calls need a
        // theme that has one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        progressBar = findViewById(R.id.progressBar);
        progressBar2 = findViewById(R.id.progressBar2);

        emailEditText = findViewById(R.id.emailEditText);
        searchButton = findViewById(R.id.searchButton);
        allBreachesButton = findViewById(R.id.allBreachesButton);


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a non-empty entry containing '@' is sent: "a@b" passes, while "ab" or an
                // empty box gets the field error instead; surrounding spaces are not trimmed.
                if(!emailEditText.getText().toString().equalsIgnoreCase("") && emailEditText.getText().toString().contains("@")){
                    progressBar.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    // Cleared first so records from an earlier search are not mixed into this one.
                    Constants.resultList.clear();
                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                    Call<List<Result>> call = apiService.getBreachedSitesForMyAccount(emailEditText.getText().toString());

                    // enqueue runs the call off the main thread, and Retrofit on Android delivers
                    // these callbacks on the main thread, so the views can be touched directly.
                    call.enqueue(new Callback<List<Result>>() {
                        @Override
                        public void onResponse(Call<List<Result>> call, final Response<List<Result>> response) {
                            // The button comes back as soon as any HTTP response arrives, before
                            // the ad step.
                            progressBar.setVisibility(View.GONE);
                            searchButton.setVisibility(View.VISIBLE);
                            // Results are shown after the rewarded video, or if none loads
                            final VideoListener videoListener = new VideoListener(){
                                // If a shown video is not completed, no list is shown.
                                @Override public void onVideoCompleted() {
                                    if(response.body() != null){
                                        // Copies each returned record into the shared list that
                                        // was cleared at the click.
                                        for(Result r : response.body()){
                                            Constants.resultList.add(r);
                                        }
                                        Intent i = new Intent(MainActivity.this,ResultListActivity.class);
                                        // Mode 0 marks the email search; the all-breaches path
                                        // passes 1.
                                        i.putExtra("Mode",0);
                                        startActivity(i);
                                    }
                                }
                            };
                            // Set before loadAd so that a completed video finds the listener in
                            // place.
                            rewardedVideo.setVideoListener(videoListener);
                            rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                                @Override
                                public void onReceiveAd(Ad ad) {
                                    // Retrofit leaves the body null for non-2xx statuses; only 404
                                    // means that no breach holds the address.
                                    if(response.body() != null){
                                        // The video is shown only when there are results;
                                        // completing it runs onVideoCompleted above, which opens
                                        // the list.
                                        rewardedVideo.showAd();
                                    }
                                    else if(response.code() == 404){
                                        Toast.makeText(getApplicationContext(),"No breaches found for this email id.Try other emails to check if they are compromised.",Toast.LENGTH_LONG).show();
                                    }
                                    else{
                                        Toast.makeText(getApplicationContext(),"The search failed. Try again later.",Toast.LENGTH_LONG).show();
                                    }
                                }
                                @Override
                                public void onFailedToReceiveAd(Ad ad) {
                                    // Without a video, the results or the message show at once.
                                    Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
                                    // Calling the listener directly opens the list when the body
                                    // holds results, and does nothing when it is null.
                                    videoListener.onVideoCompleted();
                                    if(response.body() == null){
                                        // For a null body the ad callback is reused only for its
                                        // message branches: a 404 gives the no-breach toast and
                                        // any other status the failure toast, while its first
                                        // branch cannot run here.
                                        onReceiveAd(ad);
                                    }
                                }
                            });
                        }

                        // Runs when no HTTP response could be obtained or read, so no ad is
                        // loaded; the message names connectivity in every such case.
                        @Override
                        public void onFailure(Call<List<Result>> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            searchButton.setVisibility(View.VISIBLE);
                            Toast.makeText(MainActivity.this,"No internet connectivity available.",Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                else{
                    emailEditText.setError("Invalid email address");
                }
            }
        });

        // Unlike the search, this path shows no ad and needs no input.
        allBreachesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar2.setVisibility(View.VISIBLE);
                allBreachesButton.setVisibility(View.GONE);
                // Cleared so that repeated taps do not stack copies of the breach list.
                Constants.allResultList.clear();
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<List<Result>> call = apiService.getAllBreachedSites();

                call.enqueue(new Callback<List<Result>>() {
                    @Override
                    public void onResponse(Call<List<Result>> call, Response<List<Result>> response) {
                        progressBar2.setVisibility(View.GONE);
                        allBreachesButton.setVisibility(View.VISIBLE);
                        // A null body, as for any non-2xx status, only restores the button and
                        // shows no message.
                        if(response.body() != null){
                            for(Result r : response.body()){
                                Constants.allResultList.add(r);
                            }
                                Intent i = new Intent(MainActivity.this,ResultListActivity.class);
                                // Mode 1 marks the all-breaches list, as against 0 for the email
                                // search.
                                i.putExtra("Mode",1);
                                startActivity(i);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Result>> call, Throwable t) {
                        progressBar2.setVisibility(View.GONE);
                        allBreachesButton.setVisibility(View.VISIBLE);
                        Toast.makeText(MainActivity.this,"No internet connectivity available.",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        // The up button enabled in onCreate acts as back, which finishes this screen under default
        // back handling.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
