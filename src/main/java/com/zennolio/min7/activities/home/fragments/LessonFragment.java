/*
 * Shows one lesson's image and texts with a start button whose icon shows whether the lesson is
 * purchased, and passes start presses to the host activity as open or purchase requests.
 * newInstance stores the lesson index in the arguments, onCreate resolves it to LessonData through
 * LessonHelper, and onViewCreated binds the views and fills them. While the view exists the
 * fragment is registered on the default EventBus, so an opened-state change for its lesson
 * refreshes the icon. The scroll offset is kept across recreation through the saved state.
 */
package com.zennolio.min7.activities.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolio.min7.R;
import com.zennolio.min7.events.EventLessonOpenedStateChanged;
import com.zennolio.min7.helpers.LessonHelper;
import com.zennolio.min7.models.LessonData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonFragment extends Fragment {

    private static final String ARG_LESSON_IDX = "arg.lessonIdx";
    private static final String ARG_SCROLL = "arg.scroll";

    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.buttonStart)
    ImageButton buttonStart;

    private Unbinder unbinder;
    private OnLessonFragmentInteractionListener mListener;

    private LessonData lessonData;

    /**
     * The index goes into the arguments bundle, which the framework restores when it recreates the
     * fragment, so onCreate can read it again.
     */
    public static LessonFragment newInstance(int lessonIdx) {
        LessonFragment fragment = new LessonFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LESSON_IDX, lessonIdx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fillLessonData and onStartClick read lessonData without a null check, so they rely on
        // the arguments set by newInstance.
        if (getArguments() != null) {
            int lessonIdx = getArguments().getInt(ARG_LESSON_IDX);
            lessonData = LessonHelper.getInstance().getLessonByIdx(lessonIdx);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lesson, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        fillLessonData();

        if (savedInstanceState != null) {
            scrollView.scrollTo(0, savedInstanceState.getInt(ARG_SCROLL));
        }
    }

    private void fillLessonData() {
        topImage.setImageResource(lessonData.getTopImage());
        description.setText(lessonData.getDescription());
        title.setText(lessonData.getTitle());
        subtitle.setText(lessonData.getSubtitle());
        note.setText(lessonData.getNote());

        updateLessonPurchased();
    }

    private void updateLessonPurchased() {
        // Skips the update when the fragment is not attached or when unbind has already set
        // buttonStart to null.
        if (isAdded() && buttonStart != null) {
            if (LessonHelper.getInstance().isLessonPurchased(lessonData.getLessonId())) {
                buttonStart.setImageResource(R.drawable.logo_white);
            } else {
                buttonStart.setImageResource(R.drawable.ic_lock);
            }
        }
    }

    @OnClick(R.id.buttonStart)
    void onStartClick() {
        // Purchase state is read again at click time rather than taken from the icon, so the
        // chosen action follows LessonHelper even if the icon was not refreshed.
        if (LessonHelper.getInstance().isLessonPurchased(lessonData.getLessonId())) {
            mListener.openLesson(lessonData);
        } else {
            mListener.purchaseLesson(lessonData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is undone here because the register call in onViewCreated would throw if
        // this instance were still registered when its view is recreated.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context fails at
        // once.
        if (context instanceof OnLessonFragmentInteractionListener) {
            mListener = (OnLessonFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnLessonFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After onDestroyView unbinds the views, scrollView is null and no offset is stored, so a
        // later restore reads 0 and starts at the top.
        if (scrollView != null) {
            outState.putInt(ARG_SCROLL, scrollView.getScrollY());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenedStateChanged(EventLessonOpenedStateChanged event) {
        if (lessonData != null && lessonData.getLessonId() == event.getLessonId()) {
            updateLessonPurchased();
        }
    }

    public interface OnLessonFragmentInteractionListener {
        void openLesson(LessonData data);
        void purchaseLesson(LessonData data);
    }

}
