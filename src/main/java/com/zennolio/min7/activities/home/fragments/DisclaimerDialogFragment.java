/*
 * Shows a modal disclaimer and reports the user's answer to its host. onAttach takes the host
 * context as the listener; each button click forwards to it and then dismisses; onDetach drops the
 * reference, so a click after detach only dismisses. ButterKnife binds the click handlers in
 * onCreateView and releases them in onDestroyView, so those two calls must pair.
 */
package com.zennolio.min7.activities.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolio.min7.R;

/**
 * Disclaimer shown until the user agrees. The host context must implement
 * OnFragmentInteractionListener.
 */
public class DisclaimerDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView, which therefore assumes the view was
     * created first.
     */
    private Unbinder unbinder;
    private OnFragmentInteractionListener mListener;

    public static DisclaimerDialogFragment newInstance() {
        return new DisclaimerDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.buttonAgree)
    void onButtonAgreeClicked() {
        // The listener is null after onDetach; the dialog is dismissed either way.
        if (mListener != null) {
            mListener.onAgreeClicked();
        }
        dismiss();
    }

    @OnClick(R.id.buttonDisagree)
    void onButtonDisagreeClicked() {
        if (mListener != null) {
            mListener.onDisagreeClicked();
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Failing here means the click handlers never meet a host that cannot receive the
            // answer.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onAgreeClicked();
        void onDisagreeClicked();
    }
}
