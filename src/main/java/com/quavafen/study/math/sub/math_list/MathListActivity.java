/*
 * Lists the pages of one math model chosen by the `idx` extra and opens the detail screen for a
 * tapped page. `onCreate` sets up the view and adapter. `onStart` then runs `loadData`, which
 * fetches the model, sets the title and refills the `pages` list that the adapter holds. The click
 * handler depends on `currentModel` having been set by `loadData`.
 */
package com.quavafen.study.math.sub.math_list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.math.model.MathDataModel;
import com.quavafen.study.math.model.MathDataRepository;
import com.quavafen.study.math.sub.math_detail.MathDetailActivity;
import com.quavafen.study.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class MathListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MathListAdapter adapter;

    private TextView titleView;

    /**
     * Shared by reference with `MathListAdapter`; `loadData` mutates it in place and then notifies
     * the adapter.
     */
    private List<MathDataModel.MathPage> pages = new ArrayList<>();
    /**
     * Assigned in `loadData` and read when a page is clicked, to supply the section index.
     */
    private MathDataModel currentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_study_activity_math_list);
        titleView = findViewById(R.id.tv_title);
        initRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    void initRecyclerView() {
        recyclerView = findViewById(R.id.mathListRecycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new MathListAdapter(pages);
        // Captured so the anonymous listeners can refer to the activity itself.
        MathListActivity activity = this;
        adapter.setOnPageClickListener(new MathListAdapter.OnPageClickListener() {
            @Override
            public void onClick(int position) {
                Log.i("KRLog", "onClick: " + position);
                Intent intent = new Intent(getApplicationContext(), MathDetailActivity.class);
                // The detail screen gets `section`, the model's own index, and `level`, the tapped
                // row's position within `pages`.
                intent.putExtra("section", currentModel.getIdx());
                intent.putExtra("level", position);
                Log.i("KRLog", "onClick: 传参 section = " + currentModel.getIdx() + " level = " + position);
                ActivityLauncher.startActivity(activity, intent);
            }
        });
        recyclerView.setAdapter(adapter);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    void loadData() {
        Intent intent = getIntent();
        // If the extra is missing, the default of 0 selects the first model.
        int idx = intent.getIntExtra("idx", 0);
        // Reloads the whole repository and indexes into it, matching the position `MathFragment`
        // passed in.
        currentModel = MathDataRepository.loadMathData(this).get(idx);
        titleView.setText(currentModel.getName());
        // Clearing before refilling stops pages from being duplicated when `onStart` runs again
        // after returning from the detail screen.
        pages.clear();
        for (int i = 0; i < currentModel.getPage().size(); i++) {
            pages.add(currentModel.getPage().get(i));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
