/*
 * Sets up one animated actor and a black screen on which a single icon bitmap is drawn repeatedly.
 * init resolves five animation names through the actor, loads each non-empty one from an /anim/
 * file into the shared stage container, and makes slot 3 current. draw clears the screen and
 * paints the icon 500 times per frame. Every input and state callback returns false without
 * acting, and the pause and resume hooks are empty.
 */
package com.zalvetor.android.screen;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.engine.graphics.Canvas2D;
import com.zalvetor.android.engine.view.Animation;
import com.zalvetor.android.engine.view.BaseScreen;
import com.zalvetor.android.engine.resource.ResourceContainer;
import com.zalvetor.android.engine.resource.ResourceLoader;
import com.zalvetor.android.game.Actor;
import com.zalvetor.android.data.GameContext;

import java.io.DataInputStream;
import java.util.Random;

public final class AnimationScreen extends BaseScreen {

	/**
	 * Container that every animation loaded in init is attached to through ResourceLoader.load.
	 */
	public ResourceContainer stage = new ResourceContainer();
	int[] emptyInts = {};
	private Bitmap backgroundBitmap;
	private Random random = new Random(System.currentTimeMillis());
	private Bitmap iconBitmap;
	private Actor animObject;

	@Override
	public final void init() {
		backgroundBitmap = GameContext.loadBitmap("");
		iconBitmap = GameContext.loadBitmap("/img/icon/big_datubiao_0.gnp");
		animObject = new Actor(stage);
		animObject.mode = 1;
		animObject.posX = 400;
		animObject.posY = 300;
		// Five slots, one per index passed to getAnimationName. Empty entries are kept so the
		// indices line up with the actor's animations array.
		String[] names = {
				"", "jianke_1", "jianke_1", "jianke_1", "",
		};
		String[] animnames = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			animnames[i] = animObject.getAnimationName(i, names[i]);
		}
		Actor o = animObject;
		if (animnames.length != 0) {
			o.animations = new Animation[animnames.length];
			o.animationHeads = new com.zalvetor.android.engine.resource.ResourceHead[animnames.length];
			for (int i = 0; i < animnames.length; i++) {
				// A null or empty resolved name leaves both the head and the animation slot null
				// instead of loading a file.
				if (animnames[i] == null || animnames[i].length() == 0) {
					o.animationHeads[i] = null;
					o.animations[i] = null;
				} else {
					o.animationHeads[i] = new com.zalvetor.android.engine.resource.ResourceHead();
					o.animationHeads[i].type = 2;
					// A resolved name such as abc yields the path /anim/abc.anim.
					o.animationHeads[i].path = new StringBuffer("/anim/").append(animnames[i])
							.append(".anim").toString();
					o.animationHeads[i].flag = 1;
					ResourceLoader.getInstance();
					o.animations[i] = (Animation) ResourceLoader.load(stage, o.animationHeads[i]);
				}
			}
			// Slot 3 becomes current, so names must keep at least four entries or this index
			// throws.
			o.currentAnimation = o.animations[3];
		}
		animObject.setAction(1, true, true);
	}

	@Override
	public final void draw(Canvas2D g) {
		int x = 0;
		int y = 0;
		// The clip and the fill both cover the full screen size from GameApp, erasing the previous
		// frame before the icons are drawn.
		g.setClip(0.0F, 0.0F, GameApp.screenWidth, GameApp.screenHeight);
		g.setColor(0xff000000);
		g.fillRect(x, y, GameApp.screenWidth, GameApp.screenHeight);
		// The same bitmap is drawn 500 times with no coordinates passed, so this loop count sets
		// the per-frame draw cost.
		for (int i = 0; i < 500; i++) {
			g.drawImage(iconBitmap);
		}
	}

	@Override
	public final void onPause() {}

	@Override
	public final void onResume() {}

	@Override
	public final boolean onTouchDown(PointF p) {
		return false;
	}

	@Override
	public final boolean onDragDown(PointF pstart, PointF pnow, float dx, float dy) {
		return false;
	}

	@Override
	public final boolean onTouchMove(PointF p) {
		return false;
	}

	@Override
	public final boolean onDragMove(PointF pstart, PointF pnow, float dx, float dy) {
		return false;
	}

	@Override
	public final boolean onTouchUp(PointF p) {
		return false;
	}

	@Override
	public final boolean onDragUp(PointF pstart, PointF pnow, float dx, float dy) {
		return false;
	}

	@Override
	public final boolean onTouchCancel(PointF p) {
		return false;
	}

	@Override
	public final boolean onDragCancel(PointF pstart, PointF pnow, float dx, float dy) {
		return false;
	}

	@Override
	public final boolean loadState(DataInputStream dis) {
		return false;
	}

	@Override
	public final boolean onMotionEvent(MotionEvent event, PointF p) {
		return false;
	}

}
