/*
 * Chooses and shows one of ten badge-screen variants. When opened after a lesson, getActivityType
 * records the lesson through BadgeHelper and picks a type from the returned badge number and
 * helper flags; without a lesson it picks the plain badge view. fillBadgesActivity then sets the
 * message, the Next or Close button and one extra panel, and showBadges draws the counter and lit
 * badges. The chosen type is saved with the instance state, so a recreated screen redraws the same
 * variant instead of recording the lesson again.
 */
package com.zennolio.min7.activities.badges;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolio.min7.R;
import com.zennolio.min7.activities.base.BaseActivity;
import com.zennolio.min7.activities.think.SmartThinkActivity;
import com.zennolio.min7.helpers.BadgeHelper;
import com.zennolio.min7.helpers.LessonHelper;
import com.zennolio.min7.utils.Utils;

import java.util.List;
import java.util.Locale;

public class BadgesActivity extends BaseActivity {

    /**
     * Key in the saved-state bundle under which activityType is stored.
     */
    private static final String ARG_ACTIVITY_TYPE = "arg.idx";
    private static final String ARG_LESSON_ID = "arg.lesson.id";

    @BindView(R.id.layoutDownload)
    ViewGroup layoutDownload;
    @BindView(R.id.layoutLeaveFeedback)
    ViewGroup layoutLeaveFeedback;
    @BindView(R.id.layoutOpenLessons)
    ViewGroup layoutOpenLessons;
    @BindView(R.id.completedCounter)
    TextView completedCounter;
    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.buttonClose)
    ViewGroup buttonClose;
    @BindView(R.id.buttonNext)
    ViewGroup buttonNext;

    @BindViews({R.id.badge_1, R.id.badge_2, R.id.badge_3, R.id.badge_4, R.id.badge_5, R.id.badge_6, R.id.badge_7})
    List<View> badges;

    private BadgeHelper badgeHelper;

    /**
     * 0 means no variant chosen yet; onCreate fills it in with one of the values 1 to 10 that
     * getActivityType returns.
     */
    private int activityType = 0;
    /**
     * Stays 0 if there is no intent and becomes -1 when the intent has no lesson extra, as from
     * showBadges; both fail the positive check and count as not started from a lesson.
     */
    private int lessonId;

    /**
     * Plain badge view: no lesson id is passed, so the screen picks the variant that only shows
     * badges with a Close button.
     */
    public static void showBadges(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, BadgesActivity.class);
        ContextCompat.startActivity(context, intent, getBundleTransitionSlide(context, intent));
    }

    /**
     * Used after a lesson; the id must be positive for getActivityType to take the lesson path.
     */
    public static void showLessonCompleted(Context context, int lessonId) {
        if (context == null) return;
        Intent intent = new Intent(context, BadgesActivity.class);
        intent.putExtra(ARG_LESSON_ID, lessonId);
        ActivityCompat.startActivity(context, intent, getBundleTransitionSlide(context, intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges);
        badgeHelper = BadgeHelper.getInstance(this);

        ButterKnife.bind(this);

        // Read before choosing the variant, since getActivityType depends on lessonId.
        parseIntent(getIntent());

        // Restoring the saved type keeps getActivityType from running again after a recreation,
        // which would call addHistory and possibly open another lesson a second time.
        if (savedInstanceState != null) {
            activityType = savedInstanceState.getInt(ARG_ACTIVITY_TYPE);
        }

        if (activityType == 0) {
            activityType = getActivityType();
        }
        fillBadgesActivity(activityType);
    }

    /**
     * Several branches change stored progress, which is why onCreate calls this only when no saved
     * type exists. Example: lessonId equal to LESSON_1, not yet completed today, addHistory
     * returning 2, the first-second-lesson flag set and not all lessons bought gives type 7 and
     * marks the second lesson opened.
     */
    private int getActivityType() {
        int activityType;
        // user started from lesson
        if (lessonId > 0) {
            // not today completed yet
            if (!badgeHelper.isTodayCompleted()) {
                // The returned number picks the branch: 1 and 7 are tested first, so the
                // second-lesson case below is only reached for other values.
                int id = badgeHelper.addHistory(this, lessonId);
                // obtained badge
                if(id == 1) {
                    // missed
                    if (badgeHelper.isMissed()) {
                        activityType = 1;
                        // first badge
                    }else if(badgeHelper.isFirstBadge()) {
                        activityType = 2;
                        badgeHelper.setFirstBadge(this);
                        // not the first badge
                    }else {
                        activityType = 3;
                    }
                    // last 7 badge
                }else if(id == 7) {
                    // all lessons purchased
                    if (LessonHelper.getInstance().isAllLessonsPurchased()) {
                        activityType = 4;
                        // seven badges completed for the first time
                    }else if(badgeHelper.get7BadgesCompletedCounter() == 1){
                        activityType = 5;
                        // Types 5 and 6 both open the next lesson at once, unlike type 4, where
                        // all lessons are already bought.
                        LessonHelper.getInstance().openNextLesson(this);
                        // not first time
                    }else {
                        activityType = 6;
                        LessonHelper.getInstance().openNextLesson(this);
                    }
                    // second badge from the first lesson while not all lessons are purchased
                }else if(lessonId == LessonHelper.LESSON_1 && id == 2 && badgeHelper.isFirstSecondLesson() &&
                        !LessonHelper.getInstance().isAllLessonsPurchased()) {
                    activityType = 7;
                    badgeHelper.setSecondLessonOpened(this);
                    // any other badge
                }else {
                    activityType = 8;
                }
                // today completed already
            }else {
                activityType = 9;
            }
            // not started from a lesson
        }else {
            activityType = 10;
        }
        return activityType;
    }

    /**
     * Hides all three optional panels first so only the one the type asks for shows: types 4 to 6
     * show the feedback panel, 7 the open-lessons panel, and the rest the download panel.
     */
    private void fillBadgesActivity(int activityType) {
        layoutDownload.setVisibility(View.GONE);
        layoutLeaveFeedback.setVisibility(View.GONE);
        layoutOpenLessons.setVisibility(View.GONE);

        // Only the missed case, type 1, turns the first badge orange; every other type sets it
        // green.
        boolean badge0Orange = false;

        // missed
        if (activityType == 1) {
            description.setText(R.string.badges_first_missed);
            showNextButton();
            showDownload();
            badge0Orange = true;
        // first badge
        }else if(activityType == 2) {
            description.setText(R.string.badges_first_not_missed);
            showNextButton();
            showDownload();
        }else if(activityType == 3) {
            description.setText(R.string.badges_first_next_not_missed);
            showNextButton();
            showDownload();
        }else if(activityType == 4) {
            description.setText(R.string.badges_7_all_opened);
            showNextButton();
            showLeaveFeedback();
        }else if(activityType == 5) {
            description.setText(R.string.badges_7_first_time);
            showNextButton();
            showLeaveFeedback();
        }else if(activityType == 6) {
            description.setText(R.string.badges_7_new_open);
            showNextButton();
            showLeaveFeedback();
        }else if(activityType == 7) {
            description.setText(R.string.badge_first_second_lesson);
            showNextButton();
            showOpenLessons();
        }else if(activityType == 8) {
            description.setText(R.string.badge_next_lesson);
            showNextButton();
            showDownload();
        }else if(activityType == 9) {
            showNextButton();
            description.setText(R.string.badges_already_completed);
            showDownload();
        }else if(activityType == 10) {
            // Type 10 is the only variant with Close instead of Next, so leaving it finishes the
            // screen rather than opening SmartThinkActivity.
            showCloseButton();
            description.setText(R.string.show_my_badges);
            showDownload();
        }
        showBadges(badge0Orange);
    }

    private void showOpenLessons() {
        layoutOpenLessons.setVisibility(View.VISIBLE);
    }

    /**
     * Counter reads current over maximum, e.g. "3/7" when the helper reports 3 and 7.
     */
    private void showBadges(boolean badge0Orange) {
        completedCounter.setText(String.format(
                Locale.getDefault(), "%d/%d",
                badgeHelper.getBadgesCount(),
                badgeHelper.getMaxBadgesCount()));

        int badgesCount = badgeHelper.getBadgesCount();

        // Lights the first badgesCount views, capped at the seven bound views: a count of 3
        // activates indices 0 to 2, and a count of 9 activates all seven.
        for(int i = 0; i < badgesCount && i < 7; i++) {
            badges.get(i).setActivated(true);
        }
        if(badge0Orange)
            badges.get(0).setBackgroundResource(R.drawable.badge_orange);
        else
            badges.get(0).setBackgroundResource(R.drawable.badge_green);
    }

    private void showCloseButton() {
        buttonClose.setVisibility(View.VISIBLE);
        buttonNext.setVisibility(View.GONE);
    }

    private void showNextButton() {
        buttonClose.setVisibility(View.GONE);
        buttonNext.setVisibility(View.VISIBLE);
    }

    private void showDownload() {
        layoutDownload.setVisibility(View.VISIBLE);
    }

    private void showLeaveFeedback() {
        layoutLeaveFeedback.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.buttonLeaveFeedback)
    void onLeaveFeedbackClick() {
        Utils.openAppPage(this);
    }

    /**
     * Opens the next lesson, then swaps the open-lessons panel for the feedback panel and shows a
     * confirmation message.
     */
    @OnClick(R.id.buttonOpenLesson)
    void onOpenLessonClick() {
        LessonHelper.getInstance().openNextLesson(this);
        description.setText(R.string.lesson_opened);
        layoutOpenLessons.setVisibility(View.GONE);
        showLeaveFeedback();
    }

    @OnClick(R.id.buttonDownload)
    void onDownloadClick() {
        Utils.openLink(this, "http://app.example/prilozhenie-yoga-7/");
    }

    @OnClick(R.id.buttonClose)
    void onCloseClick() {
        finish();
    }

    @OnClick(R.id.buttonNext)
    void onNextClick() {
        showSmartThink();
    }

    /**
     * Behaves exactly like Next.
     */
    @OnClick(R.id.buttonLeaveAsIs)
    void onLeaveAsIsClick() {
        onNextClick();
    }

    /**
     * Starts the next screen without finishing this one.
     */
    private void showSmartThink() {
        SmartThinkActivity.show(this);
    }

    private void parseIntent(Intent intent) {
        if (intent == null) return;

        lessonId = intent.getIntExtra(ARG_LESSON_ID, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupHideBarListener();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(ARG_ACTIVITY_TYPE, activityType);
    }
}
