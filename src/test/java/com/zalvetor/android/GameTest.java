package com.zalvetor.android;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A test that starts the game: real drawing on the 800x480 landscape screen, stopped after. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest {
    protected final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }
}
