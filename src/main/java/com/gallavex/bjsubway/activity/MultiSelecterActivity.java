/*
 * Lets the user pick one image or video on the device and returns it to the caller as an activity
 * result. onCreate reads the requested shot type, sets up a four-column grid and starts a
 * background task that loads media from the video and image providers, keeping only the kind that
 * matches that type. Tapping a cell measures a video's length with MediaPlayer, packs path, type
 * and length into an intent and finishes. The back button, wired by the matching ViewBinding
 * class, just closes the screen.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.MultiSelecterAdapter;
import com.gallavex.bjsubway.model.Image;
import com.gallavex.bjsubway.model.ImageProvider;
import com.gallavex.bjsubway.model.Media;
import com.gallavex.bjsubway.model.Video;
import com.gallavex.bjsubway.model.VideoProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择器
 */
public class MultiSelecterActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    MultiSelecterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_selecter_activity);
        unbinder = ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent; a value equal to neither SHOT_VEDIO_ID nor
        // SHOT_IMAGE_ID leaves the grid empty, since the task then adds nothing.
        mShotType = getIntent().getIntExtra("ShotType", 0);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new MultiSelecterAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Every list entry is treated as a Media.
                Media media = mAdapter.getList().get(position);
                // prepare() is synchronous, so the file is opened on the main thread to read its
                // length in milliseconds before the result is built.
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(media.getPath());
                    player.prepare();
                    duration = player.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 创建返回结果的intent对象
                Intent intent = new Intent();
                intent.putExtra("ShotPath", media.getPath());
                if (media.getType() == Media.TYPE_IMAGE) {
                    intent.putExtra("ShotType", Activity_Volunteer_Shoot.SHOT_IMAGE_ID);
                } else if (media.getType() == Media.TYPE_VIDEO) {
                    intent.putExtra("ShotType", Activity_Volunteer_Shoot.SHOT_VEDIO_ID);
                    Log.e("duration", duration + "");
                    intent.putExtra("ShotTime", (long)duration);
                }
                // The album id is sent as the result code itself, so the caller tells this result
                // apart by that code rather than by RESULT_OK.
                setResult(Activity_Volunteer_Shoot.SHOT_ALBUM_ID, intent);
                finish();
            }
        });
        MyTask task = new MyTask();
        task.execute("");
    }

    private int duration;

    private class MyTask extends AsyncTask<String, Integer, List<Media>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<Media> doInBackground(String... params) {
            VideoProvider videos = new VideoProvider(MultiSelecterActivity.this);
            ImageProvider photos = new ImageProvider(MultiSelecterActivity.this);
            List<Video> videoList = videos.getList();
            List<Image> imageList = photos.getList();
            List<Media> medias = new ArrayList<>();
            if (videoList != null && videoList.size() > 0 && mShotType == Activity_Volunteer_Shoot.SHOT_VEDIO_ID) {
                for (Video video : videoList) {
                    medias.add(video.toMedia());
                }
            }

            if (imageList != null && imageList.size() > 0 && mShotType == Activity_Volunteer_Shoot.SHOT_IMAGE_ID) {
                for (Image image : imageList) {
                    medias.add(image.toMedia());
                }
            }

            return medias;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(List<Media> result) {
            mAdapter.setmList(result);
        }
    }

    private int mShotType;

    @OnClick({R.id.imbtn_back
    })
    public void ButtonClick(View view) {
        switch (view.getId()) {
            case R.id.imbtn_back:
                this.finish();
                break;
        }
    }

}
