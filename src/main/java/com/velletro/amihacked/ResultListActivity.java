/*
 * Shows a vertical list of breaches through ResultListAdapter, built from one of two static lists
 * in Constants that the launching intent's Mode extra selects. The list is handed over once in
 * onCreate, so it must be filled before this activity is created.
 */
package com.velletro.amihacked;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ResultListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);

        RecyclerView resultRecyclerView = findViewById(R.id.resultRecyclerView);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Mode 0 shows the email search's Constants.resultList, mode 1 Constants.allResultList.
        if(getIntent().getIntExtra("Mode",0) == 1){
            resultRecyclerView.setAdapter(new ResultListAdapter(this,Constants.allResultList));
        }
        else{
            // A missing Mode extra, or any value other than 1, ends here.
            resultRecyclerView.setAdapter(new ResultListAdapter(this,Constants.resultList));
        }
    }
}
