/*
 * Plays a lesson video from the app's assets and keeps the title, subtitle and note in step with
 * the lesson phase the playback has reached. The lesson is looked up by the id passed through
 * show(). Playback starts once the player reports it is prepared, and a Sync loop then calls
 * showLessonData again and again while the video plays. The prev and next buttons seek to the
 * start time of a neighbouring phase and pin phaseToView, so the texts switch at once. Reaching
 * the end records completion through BadgeHelper, closes this screen and opens BadgesActivity;
 * leaving early may first ask the user to confirm.
 */
package com.zennolio.min7.activities.lesson;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.zennolio.min7.R;
import com.zennolio.min7.activities.badges.BadgesActivity;
import com.zennolio.min7.activities.base.BaseActivity;
import com.zennolio.min7.helpers.BadgeHelper;
import com.zennolio.min7.helpers.LessonHelper;
import com.zennolio.min7.models.LessonData;
import com.zennolio.min7.models.LessonPhase;
import com.zennolio.min7.utils.NotificationHelper;
import com.zennolio.min7.utils.Sync;

/**
 * Lessons
 */
public class LessonActivity extends BaseActivity
{

    /**
     * Key for the playback position, in milliseconds, kept across recreation; it is written only
     * once the video is prepared.
     */
    private static final String ARG_VIDEO_POSITION = "arg.video.position";

    private static final String TAG = LessonActivity.class.getSimpleName();

    private static final String ARG_LESSON_ID = "arg.lesson.id";


    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.title)
    @Nullable
    TextView title;
    @BindView(R.id.subtitle)
    @Nullable
    TextView subtitle;
    @BindView(R.id.note)
    @Nullable
    TextView note;
    @BindView(R.id.scroll)
    @Nullable
    ScrollView scroll;
    @BindView(R.id.buttonPlay)
    @Nullable
    ImageButton buttonPlay;



    /**
     * Phase picked by prev or next. While it is set it overrides the computed phase, and
     * showLessonData clears it once playback reaches that phase's start.
     */
    private LessonPhase phaseToView = null;
    /**
     * Set in onPrepared; until then getCurrentPhase returns null, and toggling play or saving the
     * position does nothing.
     */
    private boolean isPrepared;
    /**
     * Set once the lesson completes, so late sync passes neither redraw the texts nor ask for
     * another pass.
     */
    private boolean isGoOut = false;
    /**
     * Stays 0 unless a saved state holds a position.
     */
    private long positionOnRestore = 0;
    private LessonData lessonData;
    /**
     * Runs showLessonData and asks for another pass through next(500) only while the video is
     * playing, so the loop ends by itself on pause or completion.
     */
    private Sync syncLessonData = new Sync(new Runnable() {
        @Override
        public void run() {

            showLessonData();
            if (!isGoOut && videoView != null &&
                    videoView.isPlaying())
            {
                syncLessonData.next(500);
            }
        }
    });


    /**
     * Passes only the lesson id, and parseIntent looks the data up again on the other side. A null
     * context or null data starts nothing.
     */
    public static void show(Context context, LessonData lessonData) {
        if (context != null && lessonData != null) {
            Intent intent = new Intent(context, LessonActivity.class);
            intent.putExtra(ARG_LESSON_ID, lessonData.getLessonId());
            ContextCompat.startActivity(context, intent,
                    getBundleTransitionSlide(context, intent));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        ButterKnife.bind(this);
        // A missing extra falls back to LESSON_1. If no lesson results, the screen closes before
        // setupVideo, which reads lessonData.
        parseIntent(getIntent());

        if (lessonData == null) {
            finish();
            return;
        }

        if (savedInstanceState != null) {
            // Defaults to 0, so a state saved before the video was prepared restarts from the
            // beginning.
            positionOnRestore = savedInstanceState.getLong(ARG_VIDEO_POSITION, 0);

        }

        setupVideo();


    }

    private void setupVideo() {
        progressBar.setVisibility(View.VISIBLE);
        videoView.setHandleAudioFocus(false);
        videoView.setVideoURI(Uri.parse("asset:///videos/"+ lessonData.getVideoName()));
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                isPrepared = true;
                progressBar.setVisibility(View.GONE);
                // Resumes at the saved position, or at the start when none was kept, before
                // playing.
                videoView.seekTo(positionOnRestore);
                playVideo();
            }
        });
        videoView.setOnSeekCompletionListener(new OnSeekCompletionListener() {
            @Override
            public void onSeekComplete() {
                Log.d(TAG, "onSeekComplete: " + videoView.getCurrentPosition());
                // Hides the spinner that prev and next show while seeking, then refreshes the
                // texts for the new position.
                progressBar.setVisibility(View.GONE);
                syncLessonData.now();
            }
        });
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                lessonCompleted();
            }
        });
    }

    private void lessonCompleted() {
        // Reset SmartThink here
        BadgeHelper.getInstance(this).resetSmartThink();
        // The flag is set and the loop stopped before finishing, so no later sync pass touches the
        // texts. needShowAnimation is cleared before finish so that finish applies the delay
        // transition.
        isGoOut = true;
        syncLessonData.stop();
        needShowAnimation = false;
        finish();
        BadgesActivity.showLessonCompleted(this, lessonData.getLessonId());
    }

    private void showLessonData() {

        if (isGoOut) return;

        LessonPhase phase =  getCurrentPhase();
        // Once the computed phase starts where the pinned one does, playback has caught up and the
        // pin is dropped. Until then the pinned phase is shown, so the texts don't fall back to
        // the old phase while the seek is still under way.
        if (this.phaseToView != null && phase != null && phaseToView.getPhasePosition() == phase.getPhasePosition()) {
            phaseToView = null;
        }

        if (this.phaseToView != null) {
            phase = phaseToView;
        }

        // The text views are optional in the layout, so nothing is drawn unless all three exist. A
        // title of 0 marks a phase without text and blanks all three fields.
        if (phase != null && title != null && subtitle != null && note != null) {
            if (phase.getTitle() == 0) {
                title.setText("");
                subtitle.setText("");
                note.setText("");
            } else {
                title.setText(phase.getTitle());
                subtitle.setText(phase.getSubtitle());
                note.setText(phase.getDescription());
            }

        }
    }

    /**
     * Returns null before the video is prepared. Otherwise it finds the first phase starting
     * after the current second and returns the phase before it, or phase 0 if that match is the
     * first. Example: phases start at 0, 30 and 90 s, and 45999 ms gives second 45. Index 2
     * matches, so phase 1 is returned. At exactly 30000 ms index 2 matches too, so phase 1 is
     * returned.
     */
    private LessonPhase getCurrentPhase() {

        LessonPhase result = null;

        if (isPrepared)
        {
            long vidpos = videoView.getCurrentPosition();
            // phase positions are in seconds, the video position in milliseconds
            for (int i = 0; i < this.lessonData.getPhases().length; i++) {

                if (this.lessonData.getPhases()[i].getPhasePosition() > vidpos / 1000) {
                    result = (i==0) ?
                            this.lessonData.getPhases()[0] :
                             this.lessonData.getPhases()[i - 1];
                    return result;
                }
            }
            // Reached when no phase starts after the current second. Example: with phases at 0, 30
            // and 90 s, a position of 120000 ms gives second 120, so the last phase is returned. A
            // position of 0 leaves the result null here.
            if (vidpos > 0 &&
                    this.lessonData.getPhases() != null &&
                    this.lessonData.getPhases().length > 0) {
                result = this.lessonData.getPhases()[this.lessonData.getPhases().length - 1];
            }
        }


        return result;
    }

    private void parseIntent(Intent intent) {
        if (intent == null) return;

        this.lessonData = LessonHelper.getInstance().
                getLessonById(intent.getIntExtra(ARG_LESSON_ID, LessonHelper.LESSON_1));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Landscape and portrait get different system-bar handling from the base activity.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            setupFullscreenListener();

        } else {

            setupHideBarListener();

        }
    }

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClicked() {
        checkAndExit();
    }

    @OnClick(R.id.video_view)
    public void onVideoViewClicked() {
        toggleVideo();
    }

    /**
     * Ignored until the player is prepared.
     */
    private void toggleVideo() {
        if (videoView != null && isPrepared) {
            if (videoView.isPlaying()) {
                stopVideo();
            } else {
                playVideo();
            }
        }
    }

    private void playVideo()
    {
        videoView.start();

        if (buttonPlay !=null) {
            buttonPlay.setImageResource(R.drawable.btn_pause);
        }

        // Restarts the sync loop so the texts update at once rather than on a later pass.
        syncLessonData.now();
    }
    private void stopVideo() {
        videoView.pause();
        if (buttonPlay !=null) {
            buttonPlay.setImageResource(R.drawable.btn_play);
        }

        // Stops the loop; playVideo restarts it.
        syncLessonData.stop();
    }

    @Optional
    @OnClick(R.id.buttonPrev)
    public void onButtonPrevClicked()
    {
        // Steps from the pinned phase when there is one, so repeated taps keep moving back even
        // before playback catches up.
        LessonPhase phase =  this.phaseToView != null ? this.phaseToView : getCurrentPhase();

        if (phase != null) {
            for (int i = 0; i < this.lessonData.getPhases().length; i++) {
                // Phases are matched by start time. The i > 0 test means the first phase has no
                // previous one, so a tap there does nothing. Example: a phase at 30 s pins the
                // phase at 0 s and seeks to 0 ms.
                if (this.lessonData.getPhases()[i].getPhasePosition() == phase.getPhasePosition() && i > 0) {
                    LessonPhase prevPhase = this.phaseToView = this.lessonData.getPhases()[i - 1];
                    if (videoView != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        videoView.seekTo(prevPhase.getPhasePosition() * 1000);
                        if (!videoView.isPlaying()) {
                            playVideo();
                        }
                        syncLessonData.now();
                    }
                }
            }
        }


    }

    @Optional
    @OnClick(R.id.buttonPlay)
    public void onButtonPlayClicked() {
        toggleVideo();
    }

    @Optional
    @OnClick(R.id.buttonNext)
    public void onButtonNextClicked()
    {
        LessonPhase phase =  this.phaseToView != null ? this.phaseToView : getCurrentPhase();

        if (phase != null) {
            for (int i = 0; i < this.lessonData.getPhases().length; i++) {
                if (this.lessonData.getPhases()[i].getPhasePosition() == phase.getPhasePosition()) {
                    // The last phase has no next one. Example: with phases at 0, 30 and 90 s, a
                    // phase at 30 s pins the 90 s phase and seeks to 90000 ms.
                    if (i < this.lessonData.getPhases().length - 1) {
                        LessonPhase nextPhase = this.phaseToView = this.lessonData.getPhases()[i + 1];
                        if (videoView != null) {
                            videoView.seekTo(nextPhase.getPhasePosition() * 1000);
                            progressBar.setVisibility(View.VISIBLE);
                            if (!videoView.isPlaying()) {
                                playVideo();
                            }
                            syncLessonData.now();
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and the sync loop whenever the screen leaves the foreground.
        stopVideo();
    }

    private void checkAndExit() {

        // While today's lesson is not complete, leaving asks first and only the yes button closes
        // the screen; otherwise it closes at once.
        if (!BadgeHelper.getInstance(this).isTodayCompleted())
            NotificationHelper.ask(this, R.string.app_name, R.string.msg_lesson_exit, R.string.no, R.string.yes,
                new NotificationHelper.OnButtonClick() {
                    @Override
                    public void onButtonClick(int id) {
                        if (id == R.string.yes) {
                            LessonActivity.this.finish();
                        }
                    }
                });
        else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the close button.
        checkAndExit();
    }

    @Override
    protected boolean canOverrideTransition() {
        // True until lessonCompleted clears it.
        return needShowAnimation;
    }

    @Override
    public void finish() {
        super.finish();
        // On completion the delay animation replaces the normal exit transition.
        if (!this.needShowAnimation) {
            overridePendingTransition(R.anim.delay, R.anim.delay);
        }
    }

    private boolean needShowAnimation = true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before preparation, so onCreate then falls back to 0.
        if (videoView != null && isPrepared) {
            outState.putLong(ARG_VIDEO_POSITION, videoView.getCurrentPosition());
        }
    }
}
