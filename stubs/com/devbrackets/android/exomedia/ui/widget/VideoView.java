/*
 * Stand-in for the ExoMedia library (com.devbrackets.android.exomedia), written for this
 * project because the library is not served in this form here. It hands playback on to
 * android.media.MediaPlayer.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

import java.io.IOException;

/** A video view: a SurfaceView for the picture with a preview image on top. */
public class VideoView extends FrameLayout {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Focus changes are ignored in this stub. ExoMedia's own VideoView reacts to them, pausing
	 * playback when focus is lost.
	 */
	private final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> { };
	private final ImageView previewView;

	private SurfaceHolder surfaceHolder;
	private MediaPlayer mediaPlayer;
	private boolean prepared;
	private boolean handleAudioFocus;

	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnSeekCompletionListener onSeekCompletionListener;
	private OnErrorListener onErrorListener;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceView surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		previewView = new ImageView(context);
		previewView.setVisibility(GONE);
		addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				surfaceHolder = holder;
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceHolder = null;
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(null);
				}
			}
		});
	}

	/** When true, start() requests audio focus and pause() abandons it. */
	public void setHandleAudioFocus(boolean handleAudioFocus) {
		this.handleAudioFocus = handleAudioFocus;
	}

	/**
	 * Opens the given media and prepares it asynchronously. {@code asset:///path} URIs are
	 * read from the app's assets. Failures reach the {@link OnErrorListener}, posted to the
	 * main thread.
	 */
	public void setVideoURI(Uri uri) {
		releasePlayer();
		MediaPlayer player = new MediaPlayer();
		mediaPlayer = player;
		player.setOnPreparedListener(mp -> {
			prepared = true;
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared();
			}
		});
		player.setOnSeekCompleteListener(mp -> {
			if (onSeekCompletionListener != null) {
				onSeekCompletionListener.onSeekComplete();
			}
		});
		player.setOnCompletionListener(mp -> {
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion();
			}
		});
		player.setOnErrorListener((mp, what, extra) -> {
			OnErrorListener listener = onErrorListener;
			return listener != null
					&& listener.onError(new Exception("MediaPlayer error " + what + ", " + extra));
		});

		try {
			if ("asset".equals(uri.getScheme())) {
				String path = uri.getPath();
				if (path != null && path.startsWith("/")) {
					path = path.substring(1);
				}
				AssetFileDescriptor afd = getContext().getAssets().openFd(path);
				try {
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}
			} else {
				player.setDataSource(getContext(), uri);
			}
			if (surfaceHolder != null) {
				player.setDisplay(surfaceHolder);
			}
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			mainHandler.post(() -> {
				// Skip if this player was released or replaced meanwhile.
				if (mediaPlayer == player && onErrorListener != null) {
					onErrorListener.onError(e);
				}
			});
		}
	}

	/** Shows the given drawable on top of the video until playback starts. */
	public void setPreviewImage(int resId) {
		previewView.setImageResource(resId);
		previewView.setVisibility(VISIBLE);
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
		onSeekCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void seekTo(long milliSeconds) {
		if (prepared) {
			mediaPlayer.seekTo((int) milliSeconds);
		}
	}

	@SuppressWarnings("deprecation")
	public void start() {
		if (!prepared) {
			return;
		}
		if (handleAudioFocus) {
			getAudioManager().requestAudioFocus(audioFocusListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
		mediaPlayer.start();
		previewView.setVisibility(GONE);
	}

	public void pause() {
		if (handleAudioFocus) {
			abandonAudioFocus();
		}
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/** Plays again from the start. Returns false if the media is not prepared. */
	public boolean restart() {
		if (!prepared) {
			return false;
		}
		seekTo(0);
		start();
		return true;
	}

	public boolean isPlaying() {
		return prepared && mediaPlayer.isPlaying();
	}

	public long getCurrentPosition() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releasePlayer();
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			if (handleAudioFocus) {
				abandonAudioFocus();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
	}

	@SuppressWarnings("deprecation")
	private void abandonAudioFocus() {
		getAudioManager().abandonAudioFocus(audioFocusListener);
	}

	private AudioManager getAudioManager() {
		return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	}
}
