/*
 * Binds a list of music beans to rows that show title, count and time, and opens MusicPlayActivity
 * when a row is tapped. The list and the screen title come in through the constructor and are held
 * by reference. Each tap sends the tapped bean and that title to the player through the launch
 * intent.
 */
package com.quavafen.study.music.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.study.R;
import com.quavafen.study.bean.MusicListBean;
import com.quavafen.study.music.MusicPlayActivity;
import com.quavafen.study.util.ActivityLauncher;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter {

    private List<MusicListBean.MusicBean> musicList;
    private String title;

    public MusicListAdapter(List<MusicListBean.MusicBean> musicList, String title) {
        this.musicList = musicList;
        this.title = title;
    }

    @NonNull
    @Override
    public MusicItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xm_study_item_music_list, parent, false);
        return new MusicItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MusicItemViewHolder) holder, position);
    }

    /**
     * Runs on every bind, so the click listener is replaced each time. It always captures the bean
     * now at this position, never one from an earlier use of the recycled holder.
     */
    public void bindItem(@NonNull MusicItemViewHolder holder, int position) {
        final MusicListBean.MusicBean data = musicList.get(position);
        holder.titleView.setText(data.getTitle());
        holder.countView.setText(data.getCount());
        holder.timeView.setText(data.getTime());

        // The listener is set on the child view with id xm_study_music_item, not on the holder's
        // root view.
        holder.musicItemView.setOnClickListener(v -> {
            onItemClick(holder, data, v);
        });
    }

    /**
     * Only the bean and the list title go into the intent; neither the position nor the rest of
     * the list is passed.
     */
    private void onItemClick(MusicItemViewHolder holder, MusicListBean.MusicBean data, View v){
        Intent intent = new Intent(holder.musicItemView.getContext(), MusicPlayActivity.class);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_DATA, data);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TITLE, title);
        ActivityLauncher.startActivity(holder.musicItemView.getContext(), intent);
    }

    @Override
    public int getItemCount() {
        // Reads the list given at construction. Later changes to that list reach the screen only
        // after a notify call on this adapter.
        return musicList.size();
    }

    class MusicItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView countView;
        TextView timeView;
        View musicItemView;

        public MusicItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.xm_study_title);
            countView = itemView.findViewById(R.id.xm_study_count);
            timeView = itemView.findViewById(R.id.xm_study_time);
            musicItemView  = itemView.findViewById(R.id.xm_study_music_item);
        }
    }
}
