package cn.raltadex.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A simple extension of the Android Gallery class that ignores fling gestures.
 */
public class CoverFlow extends Gallery
{
	public CoverFlow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	/**
	 * Returns false without calling super, so a fling never starts the gallery's own fling scroll.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
}
