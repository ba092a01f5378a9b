/*
 * Shows the math models as a two-column grid of cards and opens a model's list screen when an
 * unlocked card is tapped. A single `models` list is shared with the adapter. `loadModels` refills
 * that list from `MathDataRepository` on every `onStart` and then notifies the adapter. The click
 * handler reads the same list by position. The position is forwarded as the `idx` extra, which
 * `MathListActivity` uses to find the same model again.
 */
package com.quavafen.study.math.sub.math_home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.study.R;
import com.quavafen.study.base.fragment.BaseFragment;
import com.quavafen.study.math.model.MathDataModel;
import com.quavafen.study.math.model.MathDataRepository;
import com.quavafen.study.math.sub.math_list.MathListActivity;
import com.quavafen.study.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class MathFragment extends BaseFragment {

    /**
     * This exact list instance is handed to `MathClassAdapter`, so it must be cleared and refilled
     * in place; assigning a new list would leave the adapter showing stale data.
     */
    private List<MathDataModel> models = new ArrayList<>();
    private MathClassAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<Integer> resourceIds;

    @Override
    protected int getLayoutId() {
        return R.layout.xm_study_fragment_math;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("KRLog", "onCreate: ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycleView);
        // The span count of 2 lays the cards out in two columns.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        Log.i("KRLog", "onViewCreated: " + models);
        adapter = new MathClassAdapter(models);
        adapter.setOnItemClickListener(new MathClassAdapter.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                Log.i("KRLog", "onClick: " + index);
                // `index` is the adapter position, which equals the position in `models` because
                // the adapter is built directly on that list.
                MathDataModel model = models.get(index);
                // A locked model opens nothing and only shows a short centered toast.
                if (model.getUnlock()) {
                    Intent intent = new Intent(getContext(), MathListActivity.class);
                    // `MathListActivity` reloads the repository and calls `get(idx)`, so this only
                    // selects the tapped model while both loads return items in the same order.
                    intent.putExtra("idx", index);
                    ActivityLauncher.startActivity(getContext(), intent);
                } else {
                    Toast toast = Toast.makeText(getContext(), "未解锁", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading here rather than in `initData` re-reads the repository each time the fragment
        // starts, so a returning user sees updated unlock state.
        loadModels();
    }

    void loadModels() {
        List<MathDataModel> dataList = MathDataRepository.loadMathData(getContext());
        List<Integer> bgImageIds = new ArrayList<>();
        bgImageIds.add(R.mipmap.xm_study_math_itembg_1);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_2);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_3);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_4);
        bgImageIds.add(R.mipmap.xm_study_math_itembg_5);

        List<Integer> bgDrawableIds = new ArrayList<>();
        bgDrawableIds.add(R.drawable.xm_study_bg_42b5fb_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_fb6542_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_ffae48_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_58dc79_corner_14);
        bgDrawableIds.add(R.drawable.xm_study_bg_a77aff_corner_14);

        Log.i("KRLog", "==== 走到这里 ==== " + dataList.size());
        // Clearing first keeps repeated `onStart` calls from appending duplicate cards.
        models.clear();
        for (int i = 0; i < dataList.size(); i++) {
            Log.i("KRLog", "添加modelfdsafdasfads " + dataList.get(0).getClass().getName());
            MathDataModel model = dataList.get(i);
            Log.i("KRLog", "添加model: " + JSONObject.toJSONString(model));
            models.add(model);
        }
        // The adapter exists only after `onViewCreated`, so the null check keeps this from failing
        // if it runs earlier.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }
}
