/*
 * Text view that reads the android shadow attributes through its own styleable, so radius and
 * offsets come back as dimensions, and applies them as a shadow layer. Each constructor calls
 * initShadows after super; with no attributes, or a transparent or absent color, any shadow is
 * cleared.
 */
package com.zennolio.min7.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennolio.min7.R;

public class TextViewShadowDips extends AppCompatTextView {
	public TextViewShadowDips(Context context) {
		super(context);
		initShadows(context, null);
	}

	public TextViewShadowDips(Context context, AttributeSet attrs) {
		super(context, attrs);
		initShadows(context, attrs);
	}

	private void initShadows(final Context context, AttributeSet attrs) {
		if (context==null)
			return;
		if (attrs == null) {
			getPaint().clearShadowLayer();
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewShadowDips);

		float shadowRadius = a.getDimension(R.styleable.TextViewShadowDips_android_shadowRadius, 0);
		float shadowDx = a.getDimension(R.styleable.TextViewShadowDips_android_shadowDx, 0);
		float shadowDy = a.getDimension(R.styleable.TextViewShadowDips_android_shadowDy, 0);
		int shadowColor = a.getColor(R.styleable.TextViewShadowDips_android_shadowColor, Color.TRANSPARENT);
		// Transparent doubles as no shadow because getColor returns it when the color attribute is
		// missing, so offsets and radius alone never draw a shadow.
		if (shadowColor != Color.TRANSPARENT)
			setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		else
			getPaint().clearShadowLayer();
		a.recycle();
	}

	public TextViewShadowDips(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initShadows(context, attrs);
	}
}
