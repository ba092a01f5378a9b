/*
 * Shows a list of music items of one type. onCreate reads the title and type from the launching
 * intent and puts the title in the top bar. It then hands the repository's items for that type,
 * together with the title, to a MusicListAdapter in a vertical list. The back button finishes the
 * screen.
 */
package com.quavafen.study.music.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.music.MusicRepository;

public class MusicListActivity extends AppCompatActivity {

    public static String EXTRA_MUSIC_TYPE = "MUSIC_TYPE";
    public static String EXTRA_MUSIC_TITLE = "MUSIC_TITLE";

    private RecyclerView recyclerView;
    private MusicListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xm_study_activity_music_list);

        String title = getIntent().getStringExtra(EXTRA_MUSIC_TITLE);
        // A missing type extra falls back to 1. The title has no default, so an absent title extra
        // leaves it null for both the bar and the adapter.
        int type = getIntent().getIntExtra(EXTRA_MUSIC_TYPE, 1);

        TextView titleView = findViewById(R.id.xm_study_tv_bar_title);
        titleView.setText(title);
        findViewById(R.id.xm_study_fl_back).setOnClickListener(this::onBackClick);

        recyclerView = findViewById(R.id.xm_study_recyclerView);

        adapter = new MusicListAdapter(MusicRepository.getMusicByType(getApplicationContext(), type), title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
