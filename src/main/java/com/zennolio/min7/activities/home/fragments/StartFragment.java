/*
 * Shows the start page with an intro video played from the app's assets, a play overlay, and links
 * to the lessons and badges that are handed to the host activity. Video setup runs in
 * onViewCreated after binding. The prepared, completion and error callbacks toggle the progress
 * bar and play button, and taps toggle play and pause only once the video is prepared. isPrepared,
 * position and isPlaying carry playback across onPause and onResume, and setMenuVisibility pauses
 * the video when the pager moves this page away from the current one.
 */
package com.zennolio.min7.activities.home.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.zennolio.min7.R;
import com.zennolio.min7.utils.NotificationHelper;

public class StartFragment extends Fragment {

    private static final String ARG_SCROLL = "arg.scroll";

    /**
     * Set by the prepared callback. It gates tap handling and the pause and resume bookkeeping.
     */
    private boolean isPrepared = false;
    /**
     * position holds the playback offset captured in onPause, and isPlaying records whether
     * onResume should start playback again.
     */
    private boolean isPlaying;
    private long position = 0;

    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.buttonPlay)
    ImageView buttonPlay;

    private Unbinder unbinder;
    private OnStartFragmentInteractionListener mListener;

    public static StartFragment newInstance() {
        Bundle args = new Bundle();
        StartFragment fragment = new StartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        setupVideo();

        if (savedInstanceState != null) {
            scrollView.scrollTo(0, savedInstanceState.getInt(ARG_SCROLL));
        }
    }

    private void setupVideo() {
        videoView.setPreviewImage(R.drawable.yoga_7_beginners_intro_placeholder);
        progressBar.setVisibility(View.VISIBLE);

        videoView.setOnErrorListener(e -> {
            progressBar.setVisibility(View.GONE);
            NotificationHelper.toast(getContext(), R.string.video_not_supporting);
            return false;
        });

        videoView.setVideoURI(Uri.parse("asset:///videos/yoga_7_beginners_intro.mp4"));
        // isPrepared is always set. The view updates are skipped if this arrives after unbind has
        // cleared the fields.
        videoView.setOnPreparedListener(() -> {
            isPrepared = true;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                buttonPlay.setVisibility(View.VISIBLE);

                videoView.seekTo(0);
            }
        });
        videoView.setOnCompletionListener(() -> {
            // On completion the video is restarted and paused at once, so it rests at the start
            // with the play button shown. The null check covers a callback that arrives after
            // unbind, and if restart reports failure nothing changes.
            if (videoView != null && videoView.restart()) {
                videoView.pause();
                buttonPlay.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnSeekCompletionListener(() -> {
            // do nothing
        });
    }

    @OnClick(R.id.video_view)
    void onVideoViewClick() {
        // Taps that arrive before the video is prepared are ignored.
        if (videoView != null && isPrepared) {
            if (videoView.isPlaying()) {
                videoStop();
            } else {
                videoStart();
            }
        }
    }

    private void videoStart() {
        // Both helpers check the current playing state first, so calling videoStop while paused or
        // videoStart while playing does nothing.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
            buttonPlay.setVisibility(View.GONE);
        }
    }

    private void videoStop() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            buttonPlay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.textLessons)
    void onLessonsClick() {
        // mListener is null between onDetach and the next onAttach, and clicks during that time do
        // nothing.
        if (mListener != null) {
            mListener.toLessons();
        }
    }

    @OnClick(R.id.buttonBadges)
    void onYourBadgesClick() {
        if (mListener != null) {
            mListener.showMyBadges();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStartFragmentInteractionListener) {
            mListener = (OnStartFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStartFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The pager reports false for pages other than the current one, so swiping away from the
        // start page pauses the video.
        if (!menuVisible) {
            videoStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (scrollView != null) {
            outState.putInt(ARG_SCROLL, scrollView.getScrollY());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before the video is prepared nothing is recorded, and isPlaying keeps its previous
        // value, which is false until the first recorded pause.
        if (isPrepared && videoView != null) {
            position = videoView.getCurrentPosition();
            // The assignment inside the condition stores whether playback was running. For
            // example, pausing at position 12000 while playing stores 12000 and true, and onResume
            // then seeks to 12000 and starts again.
            if (isPlaying = videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared && videoView != null) {
            videoView.seekTo(position);
            if (isPlaying) {
                videoView.start();
            }
        }
    }

    public interface OnStartFragmentInteractionListener {
        void showMyBadges();
        void toLessons();
    }
}
